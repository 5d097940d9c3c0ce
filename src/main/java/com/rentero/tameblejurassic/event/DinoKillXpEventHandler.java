/*
 * Gives a tamed dinosaur one experience point when a living entity dies by its attack, or by the
 * attack of a player riding it. onEntityKilled takes the attacker from the death source,
 * findXpDino picks the dino to credit, and grantXp adds the point and turns surplus XP into levels
 * through DinoStats. On a level-up it spawns particles, tells the owner and logs. Ownership is
 * read from DinoRootNbt first and then from an OwnerUUID persistent-data tag; StatUpgradePacket
 * uses the same lookup.
 */
package com.rentero.tameblejurassic.event;

import com.mojang.logging.LogUtils;
import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoRootNbt;
import com.rentero.tameblejurassic.stats.DinoStats;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public final class DinoKillXpEventHandler {
    private static final Logger LOGGER = LogUtils.getLogger();

    private DinoKillXpEventHandler() {}

    @SubscribeEvent
    public static void onEntityKilled(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        Entity attacker = event.getSource() != null ? event.getSource().m_7639_() : null;
        // A death with no source, or whose attacker is not a living entity, grants nothing.
        if (!(attacker instanceof LivingEntity killer)) return;

        LivingEntity dinoToReward = findXpDino(killer);
        if (dinoToReward == null) return;

        grantXp(dinoToReward);
    }

    // Kill can happen directly or while riding; either way the dino must be a supported, owned entity.
    private static LivingEntity findXpDino(LivingEntity killer) {
        // A dino that kills directly earns the XP itself; otherwise a killing player's vehicle is
        // checked, so a rider's kill credits the mount.
        if (isOwnedTameable(killer)) return killer;
        if (killer instanceof Player player
                && player.m_20202_() instanceof LivingEntity vehicle
                && isOwnedTameable(vehicle)) {
            return vehicle;
        }
        return null;
    }

    private static boolean isOwnedTameable(LivingEntity entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // Needs a registry id that TameableConfig lists and a known owner, so an unowned dino of a
        // tameable type earns nothing.
        return id != null && TameableConfig.isTameable(id) && getOwner(entity) != null;
    }

    private static UUID getOwner(LivingEntity entity) {
        UUID owner = DinoRootNbt.readState(entity).owner();
        // The OwnerUUID tag is read only when the root state holds no owner.
        if (owner == null && entity.getPersistentData().m_128403_("OwnerUUID")) {
            owner = entity.getPersistentData().m_128342_("OwnerUUID");
        }
        return owner;
    }

    private static void grantXp(LivingEntity dino) {
        DinoStats.addXp(dino, 1);

        int required = DinoStats.getXpRequired(dino);
        boolean leveledUp = false;
        // Turns surplus XP into levels, re-reading the requirement after each level because it may
        // change. Example: required 10 and XP 10 after the gain gives one level-up, XP becomes 0
        // and the loop ends.
        while (DinoStats.getXp(dino) >= required) {
            // When levelUp refuses, XP is pinned at the requirement so it stops growing; if this
            // happens on the first pass, leveledUp stays false and no particles or message follow.
            if (!DinoStats.levelUp(dino)) {
                DinoStats.setXp(dino, required);
                break;
            }
            DinoStats.setXp(dino, DinoStats.getXp(dino) - required);
            required = DinoStats.getXpRequired(dino);
            leveledUp = true;
        }
        if (!leveledUp) return;

        if (dino.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123748_, dino.m_20185_(),
                    dino.m_20186_() + dino.m_20206_() * 0.8, dino.m_20189_(), 12, 0.5, 0.5, 0.5, 0.05);
        }

        UUID ownerUuid = getOwner(dino);
        // The owner is looked up only in the dino's level, so an owner not found there gets no
        // message.
        Player owner = ownerUuid != null ? dino.m_9236_().m_46003_(ownerUuid) : null;
        if (owner != null) {
            owner.m_5661_(Component.m_237113_(
                            dino.m_6095_().m_20676_().getString()
                                    + " reached Lv." + DinoStats.getLevel(dino)
                                    + "!  (+1 stat point - press R to upgrade)")
                    .m_130940_(ChatFormatting.GOLD), true);
        }

        LOGGER.info("[TamebleJurassic] LEN LEVEL: {} -> Lv {}",
                dino.m_6095_().m_20676_().getString(), DinoStats.getLevel(dino));
    }
}
