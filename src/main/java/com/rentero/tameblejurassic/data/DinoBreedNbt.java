package com.rentero.tameblejurassic.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * Doc state sinh san tu root NBT:
 * age (DinosaurAge), pregnantTime (PregnantTime), breedCooldown (BreedCooldown),
 * danh sach Children.
 */
public final class DinoBreedNbt {

    private DinoBreedNbt() {
    }

    public record BreedState(int pregnantTime, int breedCooldown, int dinosaurAge, int childrenCount) {
    }

    /**
     * Reads from a fresh root compound on every call, so the values reflect the entity's current
     * state.
     */
    public static BreedState readBreed(LivingEntity entity) {
        CompoundTag data = entity.m_20240_(new CompoundTag());
        // 10 = kieu compound
        ListTag children = data.m_128437_("Children", 10);
        // Absent int keys read as 0, which callers treat as "not pregnant", "no cooldown" and "age
        // 0".
        return new BreedState(
                data.m_128451_("PregnantTime"),
                data.m_128451_("BreedCooldown"),
                data.m_128451_("DinosaurAge"),
                children.size());
    }
}
