// Stand-in for the part of Jade that loads @WailaPlugin classes and builds the tooltip (stubs/: not the real Jade).
package snownee.jade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;

/**
 * Unlike Jade, which asks the server for an entity's data and waits for the reply, this stub calls
 * the data providers on the client within the same tick, before the tooltip providers.
 */
public final class JadeStandIn implements IWailaCommonRegistration, IWailaClientRegistration {
    private final List<Map.Entry<Class<? extends Entity>, IServerDataProvider<EntityAccessor>>> dataProviders = new ArrayList<>();
    private final List<Map.Entry<Class<? extends Entity>, IEntityComponentProvider>> components = new ArrayList<>();

    /** Constructs each plugin class, registers it, and builds the tooltip on every client tick. */
    public static JadeStandIn load(List<Class<?>> pluginClasses) throws ReflectiveOperationException {
        JadeStandIn jade = new JadeStandIn();
        for (Class<?> c : pluginClasses) {
            IWailaPlugin plugin = (IWailaPlugin) c.getDeclaredConstructor().newInstance();
            plugin.register(jade);
            plugin.registerClient(jade);
        }
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, e -> {
            if (e.phase == TickEvent.Phase.END) jade.update(Minecraft.m_91087_());
        });
        return jade;
    }

    @Override
    public void registerEntityDataProvider(IServerDataProvider<EntityAccessor> provider, Class<? extends Entity> cls) {
        dataProviders.add(Map.entry(cls, provider));
    }

    @Override
    public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> cls) {
        components.add(Map.entry(cls, provider));
    }

    private void update(Minecraft mc) {
        Entity entity = mc.f_91076_;
        if (entity == null || mc.f_91074_ == null) {
            mc.jadeTooltip = List.of();
            return;
        }
        CompoundTag data = new CompoundTag();
        EntityAccessor accessor = accessor(entity, mc.f_91074_, data);
        for (var e : dataProviders) if (e.getKey().isInstance(entity)) e.getValue().appendServerData(data, accessor);
        List<Component> lines = new ArrayList<>();
        lines.add(entity.m_7755_());
        // The config handed to each provider is an empty object, not Jade's settings.
        for (var e : components) if (e.getKey().isInstance(entity)) e.getValue().appendTooltip(lines::add, accessor, new snownee.jade.api.config.IPluginConfig() {});
        mc.jadeTooltip = lines;
    }

    private static EntityAccessor accessor(Entity entity, Player player, CompoundTag data) {
        return new EntityAccessor() {
            @Override
            public Entity getEntity() {
                return entity;
            }

            @Override
            public Player getPlayer() {
                return player;
            }

            @Override
            public CompoundTag getServerData() {
                return data;
            }
        };
    }
}
