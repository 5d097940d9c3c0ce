/*
 * Reads and edits an entity's root compound rather than its persistent data. apply copies the root
 * compound into a fresh tag, lets the writer change it and loads it back into the entity.
 * readState decodes carcass, sleeping, sex and owner from one copy. linkOwner keeps the owner in
 * both stores.
 */
package com.rentero.tameblejurassic.data;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/** Doc/ghi NBT o FULL tag (root compound) cua entity. */
public final class DinoRootNbt {
    /**
     * hasMale separates an explicit female (hasMale true, male false) from a missing IsMale tag
     * (both false).
     */
    public record RootState(boolean carcass, boolean sleeping, UUID owner, boolean male, boolean hasMale) {}

    private DinoRootNbt() {
    }

    /** Apply mutation len ROOT compound roi nap lai vao entity. */
    public static void apply(LivingEntity entity, Consumer<CompoundTag> writer) {
        CompoundTag full = entity.m_20240_(new CompoundTag());
        writer.accept(full);
        entity.m_20258_(full);
    }

    public static RootState readState(LivingEntity entity) {
        CompoundTag full = entity.m_20240_(new CompoundTag());
        boolean carcass = full.m_128445_("IsCarcass") == 1;
        boolean sleeping = full.m_128445_("IsSleeping") == 1;
        boolean hasMale = full.m_128441_("IsMale");
        boolean male = hasMale && full.m_128445_("IsMale") == 1;
        UUID owner = null;
        if (full.m_128441_("OwnerUUID")) {
            // A malformed OwnerUUID string leaves owner null instead of propagating the error.
            try { owner = UUID.fromString(full.m_128461_("OwnerUUID")); } catch (Throwable ignored) {}
        }
        return new RootState(carcass, sleeping, owner, male, hasMale);
    }

    /** Dong bo owner vao ca persistent data lan root compound. */
    public static void linkOwner(LivingEntity entity, UUID owner) {
        entity.getPersistentData().m_128362_("OwnerUUID", owner);
        // Root keeps the owner as a string, the form readState parses back with UUID.fromString.
        apply(entity, tag -> tag.m_128359_("OwnerUUID", owner.toString()));
    }
}
