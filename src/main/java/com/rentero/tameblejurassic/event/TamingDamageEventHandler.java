/*
 * Lowers taming progress by PROGRESS_LOSS each time a knocked-out tameable entity with some
 * progress is hurt by a source that reports an entity. The event is never cancelled, so the damage
 * itself still applies.
 */
package com.rentero.tameblejurassic.event;

import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoKnockout;
import com.rentero.tameblejurassic.stats.DinoStats;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Dino dang knock-out bi mot entity danh -> giam tien do thuan.
 */
public final class TamingDamageEventHandler {

    /** Tien do thuan bi tru moi lan bi danh. */
    private static final int PROGRESS_LOSS = 3;

    private TamingDamageEventHandler() {
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!DinoKnockout.isKO(event.getEntity())) return;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (id == null || !TameableConfig.isTameable(id)) return;
        if (DinoStats.getTameProgress(event.getEntity()) <= 0) return;   // chua thuan -> bo

        // Damage whose source reports no entity leaves progress untouched.
        if (event.getSource().m_7639_() == null) return;
        // With progress 2, this passes 2 - 3 = -1 to setTameProgress; nothing here clamps the
        // value.
        DinoStats.setTameProgress(event.getEntity(), DinoStats.getTameProgress(event.getEntity()) - PROGRESS_LOSS);
    }
}
