package com.rentero.tameblejurassic.event;

import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoRootNbt;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Hoi mau: dino da co owner hoi mau moi {@link TameableConfig#regenIntervalTicks} tick.
 * Khong tac dong dino hoang va xac.
 */
public final class TamedRegenEventHandler {

    private TamedRegenEventHandler() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Health changes happen only on the server.
        if (entity.m_9236_().f_46443_) return;                 // chi chay o server

        int interval = TameableConfig.regenIntervalTicks();
        // rai theo entity id -> khong dong loat trong 1 tick
        if (((entity.f_19797_ + entity.m_19879_()) % interval) != 0) return;

        // Khong can hoi neu da day mau.
        if (entity.m_21223_() >= entity.m_21233_()) return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (id == null || !TameableConfig.isTameable(id)) return;

        // Reads the root compound, and the carcass check below reads it again.
        UUID owner = DinoRootNbt.readState(entity).owner();
        // Root khong co owner -> thu sang ForgeData
        if (owner == null && entity.getPersistentData().m_128403_("OwnerUUID")) {
            owner = entity.getPersistentData().m_128342_("OwnerUUID");
        }
        if (owner == null) return;   // dino hoang: khong hoi

        // khong hoi xac
        DinoRootNbt.RootState state = DinoRootNbt.readState(entity);
        if (state.carcass()) return;

        // Hoi regenFraction cua maxHp, it nhat 1 mau
        double heal = Math.max(1.0D, entity.m_21233_() * TameableConfig.regenFraction());
        entity.m_5634_((float) heal);
    }
}
