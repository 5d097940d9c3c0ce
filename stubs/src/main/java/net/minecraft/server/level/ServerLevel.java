// Stand-in for Minecraft's ServerLevel (stubs/: not the real game): adds entities, ticks them and sends particles.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private static final Logger LOGGER = LoggerFactory.getLogger("Particles");

    public ServerLevel() {
        super(false, new ArrayList<>());
    }

    public List<Entity> sharedEntities() {
        return entities;
    }

    /** addFreshEntity: EntityJoinLevelEvent first; cancelled, the entity stays out. */
    public boolean m_7967_(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.add(e);
        return true;
    }

    /** One server tick: every living entity's tick event, its tick count, and each player's tick events and menu check. */
    public void tick() {
        for (Entity e : entities()) {
            if (e.m_213877_()) continue;
            Player player = e instanceof Player p ? p : null;
            if (player != null) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            if (e instanceof LivingEntity living) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            e.f_19797_++;
            if (player == null) continue;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            if (!player.f_36096_.m_6875_(player)) player.m_6915_();
        }
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                  double xDist, double yDist, double zDist, double speed) {
        // Only logs and returns count, while the game sends the particles to nearby players and
        // returns how many players got them.
        LOGGER.info("{} x{} at ({}, {}, {})", type, count, String.format("%.1f", x), String.format("%.1f", y), String.format("%.1f", z));
        return count;
    }
}
