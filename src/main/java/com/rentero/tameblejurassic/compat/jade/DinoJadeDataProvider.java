/*
 * Runs on the server for each looked-at entity. It skips anything that is not a living entity
 * whose type TameableConfig accepts. For the rest it reads sex, carcass flag, owner, knockout,
 * torpor, taming and breeding values and writes them under TS-prefixed keys into Jade's data
 * compound. Owner text is resolved against the viewing player, so the same dino yields different
 * data for different players.
 */
package com.rentero.tameblejurassic.compat.jade;

import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoKnockout;
import com.rentero.tameblejurassic.stats.DinoStats;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IServerDataProvider;

/**
 * Server-side: ghi dữ liệu dino vào server-data compound của Jade; client đọc lại
 * qua getServerData().
 */
public final class DinoJadeDataProvider implements IServerDataProvider<EntityAccessor> {

    /**
     * Single shared instance that the plugin registers; the private constructor below prevents any
     * other.
     */
    public static final DinoJadeDataProvider INSTANCE = new DinoJadeDataProvider();

    private DinoJadeDataProvider() {}

    @Override
    public void appendServerData(CompoundTag data, EntityAccessor accessor) {
        Entity entity = accessor.getEntity();
        if (!(entity instanceof LivingEntity dino)) return;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(dino.m_6095_());
        if (id == null || !TameableConfig.isTameable(id)) return;

        CompoundTag full = dino.m_20240_(new CompoundTag());
        // Only a stored byte of exactly 1 counts as a carcass.
        boolean carcass = full.m_128445_("IsCarcass") == 1;

        // Chủ lấy từ NBT của entity (dạng chuỗi), nếu không có thì từ persistent data.
        UUID owner = null;
        if (full.m_128441_("OwnerUUID")) {
            // A malformed string is swallowed and leaves owner null, so the persistent-data UUID
            // below is tried instead.
            try { owner = UUID.fromString(full.m_128461_("OwnerUUID")); } catch (Throwable ignored) {}
        }
        if (owner == null && dino.getPersistentData().m_128403_("OwnerUUID")) {
            owner = dino.getPersistentData().m_128342_("OwnerUUID");
        }

        Player viewer = accessor.getPlayer();
        String ownerText;
        // Carcass is checked first, so an owned carcass still reads Carcass; a null viewer or any
        // other UUID gives Someone.
        if (carcass) ownerText = "Carcass";
        else if (owner == null) ownerText = "Wild";
        else if (viewer != null && owner.equals(viewer.m_20148_())) ownerText = "You";
        else ownerText = "Someone";

        // The client draws nothing unless TSFemale exists, and each early return above leaves the
        // compound without it.
        data.m_128379_("TSFemale", DinoStats.isFemale(dino));
        data.m_128379_("TSCarcass", carcass);
        data.m_128359_("TSOwner", ownerText);
        // True only when the viewer is the owner and the dino is not a carcass.
        data.m_128379_("TSOwned", "You".equals(ownerText));
        data.m_128379_("TSKo", DinoKnockout.isKO(dino));
        data.m_128347_("TSTorpor", DinoStats.getTorpor(dino));
        data.m_128347_("TSTorporMax", DinoStats.getTorporMax(dino));
        data.m_128405_("TSTame", DinoStats.getTameProgress(dino));
        data.m_128405_("TSTameReq", DinoStats.getTameRequired(dino));
        data.m_128379_("TSBf", DinoStats.isBreedingEnabled(dino));
        data.m_128405_("TSpreg", full.m_128451_("PregnantTime"));
        // Only the child count is sent; type 10 selects compound entries.
        ListTag children = full.m_128437_("Children", 10);
        data.m_128405_("TSchild", children.size());
        data.m_128405_("TScd", full.m_128451_("BreedCooldown"));
    }

    @Override
    public ResourceLocation getUid() {
        // Must equal the client component's uid, which spells out the same string.
        return new ResourceLocation(DinoJadePlugin.PLUGIN_ID, "dino");
    }
}
