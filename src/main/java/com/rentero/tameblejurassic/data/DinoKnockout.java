/*
 * Marks and detects the knock-out state: apply writes TranquilizerTicks and IsSleeping into both
 * the persistent data and, via DinoRootNbt.apply, the root compound, while isKO reads the
 * persistent data only.
 */
package com.rentero.tameblejurassic.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * Trang thai "knock-out" (Tranquilizer). Dung marker NBT (TranquilizerTicks, IsSleeping)
 * ghi ca tren persistent data lan root compound.
 */
public final class DinoKnockout {

    private DinoKnockout() {
    }

    public static boolean isKO(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        // Either marker is enough, so apply with a duration of 0 still reports knocked out through
        // IsSleeping.
        return data.m_128451_("TranquilizerTicks") > 0 || data.m_128445_("IsSleeping") == 1;
    }

    public static void apply(LivingEntity entity, int durationTicks) {
        CompoundTag data = entity.getPersistentData();
        data.m_128405_("TranquilizerTicks", durationTicks);
        data.m_128344_("IsSleeping", (byte) 1);
        DinoRootNbt.apply(entity, tag -> {
            tag.m_128405_("TranquilizerTicks", durationTicks);
            tag.m_128344_("IsSleeping", (byte) 1);
        });
    }
}
