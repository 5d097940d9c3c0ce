package com.rentero.tameblejurassic.event;

import com.mojang.logging.LogUtils;
import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoRootNbt;
import com.rentero.tameblejurassic.stats.DinoStats;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Ghi chu vao NBT goc cua dino va dem nguoc thoi gian ngu (TranquilizerTicks), cap nhat torpor
 * theo thoi gian con lai va danh thuc khi het.
 */
public final class WakeUpEventHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    private WakeUpEventHandler() {}

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (id == null || !TameableConfig.isTameable(id)) return;

        // Dong bo chu tu persistent data vao NBT goc dino (mot lan).
        CompoundTag nbt = entity.getPersistentData();
        // RootLinked set to 1 stops this sync from re-running every tick once handled.
        if (nbt.m_128403_("OwnerUUID") && nbt.m_128445_("RootLinked") != 1) {
            UUID owner = nbt.m_128342_("OwnerUUID");
            if (DinoRootNbt.readState(entity).owner() == null) {
                DinoRootNbt.linkOwner(entity, owner);          // goc chua co chu -> ghi bu
                entity.getPersistentData().m_128344_("RootLinked", (byte) 1);
                LOGGER.info("[TamebleJurassic] Da ghi OwnerUUID vao NBT goc cho {}", id);
            } else {
                nbt.m_128344_("RootLinked", (byte) 1);           // goc da co chu
            }
        }

        // Dem nguoc thoi gian ngu.
        if (nbt.m_128451_("TranquilizerTicks") > 0) {
            int left = nbt.m_128451_("TranquilizerTicks") - 1;
            // The ownership/carcass check runs once per second, not every tick; countdown
            // continues in between.
            if (entity.f_19797_ % 20 == 0) {
                var st = DinoRootNbt.readState(entity);
                if (st.carcass() || st.owner() != null || entity.getPersistentData().m_128403_("OwnerUUID")) {
                    // Ending the countdown early still takes the wake-up path below, as at its end.
                    left = 0;
                    LOGGER.info("[TamebleJurassic] Ngung dem nguoc som: {} (carcass={} hasOwner={})",
                            id, st.carcass(), st.owner() != null);
                }
            }
            nbt.m_128405_("TranquilizerTicks", left);
            // Torpor = max * (con lai / tong).
            double frac = Math.min(1.0, Math.max(0.0, (double) left / TameableConfig.tranquilizerTicks()));
            DinoStats.setTorpor(entity,
                    DinoStats.getTorporMax(entity) * frac);
            // Wake-up steps run exactly once, on the tick the counter reaches zero.
            if (left > 0) return;
            // Het ngu -> thuc day (clear ca IsSleeping).
            nbt.m_128344_("IsSleeping", (byte) 0);
            DinoRootNbt.apply(entity, tag -> {
                tag.m_128405_("TranquilizerTicks", 0);
                tag.m_128344_("IsSleeping", (byte) 0);
            });
            DinoStats.setTorpor(entity, 0);
            LOGGER.info("[TamebleJurassic] Thuc day: {}", id);
        }
    }
}
