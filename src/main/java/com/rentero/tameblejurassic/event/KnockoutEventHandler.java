package com.rentero.tameblejurassic.event;

import com.mojang.logging.LogUtils;
import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoKnockout;
import com.rentero.tameblejurassic.data.DinoRootNbt;
import com.rentero.tameblejurassic.stats.DinoStats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Khi dino hoang (chua co owner) sap gan chet (hp sau sat thuong &lt; maxHp * koThreshold)
 * thi huy sat thuong -> Knock-out (Tranquilizer): marker TranquilizerTicks +
 * IsSleeping (ghi tren persistent + root), Torpor dat len max.
 * Sat thuong bo qua bat tu (kieu out-of-world, kill) khong bi chan.
 */
public final class KnockoutEventHandler {
    private static final Logger LOGGER = LogUtils.getLogger();

    private KnockoutEventHandler() {
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        // Only the server decides knock-outs.
        if (entity.m_9236_().f_46443_) return;

        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (entityId == null) return;
        if (!TameableConfig.isTameable(entityId)) return;   // CHI DINO
        // Damage of those two types, or of Float.MAX_VALUE or more, goes through so that kill-type
        // damage still removes the dino.
        if (event.getSource() != null &&
                (event.getSource().m_276093_(DamageTypes.f_286979_) ||
                event.getSource().m_276093_(DamageTypes.f_268724_) ||
                event.getAmount() >= Float.MAX_VALUE)) return;

        DinoRootNbt.RootState state = DinoRootNbt.readState(entity);
        if (state.carcass()) return;          // xac -> bo qua
        // Chi knock-out dino hoang (khong co owner o root lan ForgeData)
        if (state.owner() != null || entity.getPersistentData().m_128403_("OwnerUUID")) return;
        // An already knocked-out dino takes normal damage, so repeated hits are not all absorbed.
        if (DinoKnockout.isKO(entity)) return;   // da knock-out
        float after = entity.m_21223_() - event.getAmount();
        // Example: with maxHp 100 and koThreshold 0.2, 30 hp minus 15 damage leaves 15, which is
        // below 20, so it is knocked out.
        if (after >= entity.m_21233_() * TameableConfig.koThreshold()) return;  // KHONG gan chet -> danh binh thuong

        // The hit is cancelled, and health is set directly to the projected value. The floor of
        // 1.0 keeps the dino from dying even when the damage would pass its health.
        event.setCanceled(true);
        entity.m_21153_(Math.max(after, 1.0F));
        DinoKnockout.apply(entity, TameableConfig.tranquilizerTicks());
        // Torpor is filled to max at the same time as the knock-out markers.
        DinoStats.setTorpor(entity, DinoStats.getTorporMax(entity));
        LOGGER.info("[TamebleJurassic] KNOCK-OUT: {} hp={}/{}",
                entityId, entity.m_21223_(), entity.m_21233_());
    }
}
