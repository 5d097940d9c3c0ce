/*
 * Server-side tick handler that keeps each player's client informed about the tameable creature in
 * their line of sight and the creature whose menu they have open. Every 10 ticks it casts a ray up
 * to 32 blocks along the player's view and remembers each player's last target id in LAST_TARGET.
 * It sends a DinoInfoSyncPacket when the target changes, and every 40 ticks while the target stays
 * the same. buildInfo assembles that packet; BreedingPacket also calls it after a toggle.
 */
package com.rentero.tameblejurassic.network;

import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoBreedNbt;
import com.rentero.tameblejurassic.data.DinoKnockout;
import com.rentero.tameblejurassic.data.DinoRootNbt;
import com.rentero.tameblejurassic.inventory.DinoMenu;
import com.rentero.tameblejurassic.stats.DinoStats;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

public final class ObserveSyncEventHandler {

    private static final double OBSERVE_RANGE = 32.0D;

    /**
     * Holds the last raycast result for each player UUID. When nothing was hit it stores -1, so
     * looking away and back at the same creature counts as a change and triggers an immediate
     * send.
     */
    private static final Map<UUID, Integer> LAST_TARGET = new WeakHashMap<>();

    private ObserveSyncEventHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server side passes, so each player is processed once per tick.
        if (event.phase != TickEvent.Phase.END || event.side.isClient()) return;
        Player player = event.player;
        // The f_19797_ counter is checked against 10 here. The 40 and 20 checks below therefore
        // fire only when the counter is also a multiple of those; for example, a counter of 40
        // passes all three.
        if (player.f_19797_ % 10 != 0) return;

        LivingEntity target = raycastDino(player);
        int targetId = (target == null) ? -1 : target.m_19879_();
        Integer last = LAST_TARGET.get(player.m_20148_());
        // The null check comes first so a missing entry is never unboxed. For example, if the last
        // id was 57 and the target is still 57, nothing changes; if the player looks away, -1 is
        // stored and that counts as a change.
        boolean changed = last == null || last != targetId;
        if (changed) LAST_TARGET.put(player.m_20148_(), targetId);

        // A new target is sent immediately. An unchanged target is refreshed only when the counter
        // is a multiple of 40, which is every fourth pass.
        if (target != null && (changed || (player.f_19797_ % 40 == 0))) {
            TameNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                    buildInfo(target, player));
        }

        // Independent of the raycast, a player with an open DinoMenu gets that creature refreshed
        // at multiples of 20, even while looking elsewhere.
        if (player.f_19797_ % 20 == 0 && player.f_36096_ instanceof DinoMenu menu) {
            LivingEntity dino = menu.getDino();
            if (dino != null) {
                TameNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                        buildInfo(dino, player));
            }
        }
    }

    /**
     * Builds a segment from eye to eye plus look scaled by 32. The search box is the player's
     * bounds swept along that vector and grown by 1 on each side. Candidates must be living
     * entities other than the player, and the last argument is the squared range, 32*32 = 1024. A
     * hit is returned only if TameableConfig lists its entity type's registry key as tameable.
     */
    private static LivingEntity raycastDino(Player player) {
        Vec3 eye = player.m_20299_(1.0F);
        Vec3 look = player.m_20252_(1.0F);
        Vec3 to = eye.m_82549_(look.m_82490_(OBSERVE_RANGE));
        AABB box = player.m_20191_().m_82369_(look.m_82490_(OBSERVE_RANGE)).m_82400_(1.0D);
        EntityHitResult hit = ProjectileUtil.m_37287_(player, eye, to, box,
                e -> e instanceof LivingEntity && e != player, OBSERVE_RANGE * OBSERVE_RANGE);
        if (hit != null && hit.m_82443_() instanceof LivingEntity living) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(living.m_6095_());
            if (id != null && TameableConfig.isTameable(id)) return living;
        }
        return null;
    }

    /**
     * The owner is resolved as in BreedingPacket: root state first, then the "OwnerUUID" key.
     * ownerText is "Wild" with no owner, "You" when the owner equals the viewer's m_20148_(), and
     * "Someone" otherwise. The root state is read a second time for the carcass flag, and the
     * breeding counters come from DinoBreedNbt.
     */
    public static DinoInfoSyncPacket buildInfo(LivingEntity dino, Player viewer) {
        String name = dino.m_6095_().m_20676_().getString();
        UUID owner = DinoRootNbt.readState(dino).owner();
        if (owner == null && dino.getPersistentData().m_128403_("OwnerUUID")) {
            owner = dino.getPersistentData().m_128342_("OwnerUUID");
        }
        boolean ownedByMe = owner != null && owner.equals(viewer.m_20148_());
        String ownerText = (owner == null) ? "Wild" : (ownedByMe ? "You" : "Someone");
        DinoBreedNbt.BreedState bs = DinoBreedNbt.readBreed(dino);
        return new DinoInfoSyncPacket(
                dino.m_19879_(), name,
                DinoStats.isFemale(dino),
                dino.m_21223_(), dino.m_21233_(),
                DinoStats.getTorpor(dino), DinoStats.getTorporMax(dino),
                DinoStats.getTameProgress(dino), DinoStats.getTameRequired(dino),
                DinoKnockout.isKO(dino), DinoRootNbt.readState(dino).carcass(),
                ownedByMe, ownerText,
                DinoStats.isBreedingEnabled(dino),
                bs.pregnantTime(), bs.breedCooldown());
    }
}
