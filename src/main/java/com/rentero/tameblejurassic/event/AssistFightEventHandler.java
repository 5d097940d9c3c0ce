package com.rentero.tameblejurassic.event;

import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoKnockout;
import com.rentero.tameblejurassic.data.DinoRootNbt;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Ganh dinh: khi player danh mot mob, hoac bi mot mob danh, thi moi dino cua
 * CUNG player trong vong {@link TameableConfig#assistRadius()} deu nhan muc
 * tieu do. Dino la xac hoac dang knock-out khong tham gia.
 */
public final class AssistFightEventHandler {

    private AssistFightEventHandler() {
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        // Runs only on the server side.
        if (victim.m_9236_().f_46443_) return;
        if (event.getSource() == null) return;
        // The attacker may be null, for example for environmental damage. Neither branch below
        // matches then, so nothing happens.
        Entity attacker = event.getSource().m_7639_();

        // Checked first: when a player is both the attacker and the victim, the player's own
        // attack takes precedence.
        if (attacker instanceof Player owner) {
            // Player danh ai -> dino cua player cung danh muc tieu do
            commandAttack(owner, victim);
        } else if (victim instanceof Player playerVictim
                && attacker instanceof LivingEntity attackerLiving
                && attackerLiving.m_6084_()) {
            // Player bi danh -> dino danh lai ke tan cong
            commandAttack(playerVictim, attackerLiving);
        }
    }

    private static void commandAttack(Player owner, LivingEntity target) {
        // Skips dead targets and the owner, so dinos are never sent after their own player.
        if (target == null || !target.m_6084_() || target == owner) return;
        // Khong ep dino tu danh nhau
        if (isOwnDino(target, owner)) return;

        double range = TameableConfig.assistRadius();
        // The search box grows around the owner, not around the target, so only dinos near the
        // player join in.
        AABB box = owner.m_20191_().m_82400_(range);
        // Only living mobs are collected. Non-Mob entities cannot take a target.
        List<Mob> mobs = owner.m_9236_().m_6443_(Mob.class, box, LivingEntity::m_6084_);
        UUID ownerId = owner.m_20148_();
        for (Mob mob : mobs) {
            // Skips the target itself and mobs already aimed at it, to avoid setting the same
            // target again.
            if (mob == target || mob.m_5448_() == target) continue;
            if (!isTameable(mob)) continue;  // chi ganh cho DINO, khong phai MOB

            // Xac thi khong set target
            DinoRootNbt.RootState state = DinoRootNbt.readState(mob);
            if (state.carcass()) continue;

            // Check ownership tu root + ForgeData fallback
            UUID mobOwner = state.owner();
            // Falls back to persistent data when the root has no owner or an unparsable one.
            if (mobOwner == null && mob.getPersistentData().m_128403_("OwnerUUID")) {
                mobOwner = mob.getPersistentData().m_128342_("OwnerUUID");
            }
            // A null owner never equals ownerId, so wild dinos are skipped.
            if (!ownerId.equals(mobOwner)) continue;

            // Knocked-out dinos are left alone so they do not act while sleeping.
            if (DinoKnockout.isKO(mob)) continue;
            mob.m_6710_(target);
        }
    }

    private static boolean isOwnDino(LivingEntity mob, Player owner) {
        // Non-tameable mobs are never counted as the player's own, even if they carry an
        // OwnerUUID.
        if (!isTameable(mob)) return false;
        UUID mobOwner = DinoRootNbt.readState(mob).owner();
        // Fallback ForgeData khi root khong co owner
        if (mobOwner == null && mob.getPersistentData().m_128403_("OwnerUUID")) {
            mobOwner = mob.getPersistentData().m_128342_("OwnerUUID");
        }
        return owner.m_20148_().equals(mobOwner);
    }

    private static boolean isTameable(LivingEntity mob) {
        // An unregistered type gives a null key and is treated as not tameable.
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        return id != null && TameableConfig.isTameable(id);
    }
}
