package com.rentero.tameblejurassic.event;

import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoRootNbt;
import com.rentero.tameblejurassic.stats.DinoStats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Khi dino tameable vao world (phia server): khoi tao stats lan dau neu chua co
 * (tru xac), sau do dong bo gioi tinh.
 */
public final class DinoSpawnEventHandler {

    private DinoSpawnEventHandler() {
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Runs only on the server.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof LivingEntity entity)) return;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (id == null || !TameableConfig.isTameable(id)) return;
        if (!DinoStats.isInitialized(entity)) {
            // Xac -> khong khoi tao stats
            if (DinoRootNbt.readState(entity).carcass()) return;
            DinoStats.initialize(entity, entity.m_217043_());
        }
        // Gender is synced on every join, not only on first initialization.
        DinoStats.syncGender(entity);
    }
}
