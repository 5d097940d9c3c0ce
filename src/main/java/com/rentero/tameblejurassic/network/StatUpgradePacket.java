/*
 * Client-to-server request to spend one stat point on a dino named by its entity id. encode and
 * decode write and read the two ints in the same order. handle queues its work, then on that run
 * checks that the sender owns the dino, spends the point, reapplies attributes and replies with
 * fresh observe info.
 */
package com.rentero.tameblejurassic.network;

import com.rentero.tameblejurassic.data.DinoRootNbt;
import com.rentero.tameblejurassic.stats.DinoStats;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class StatUpgradePacket {
    private final int entityId;
    private final int statIndex;

    public StatUpgradePacket(int entityId, int statIndex) {
        this.entityId = entityId;
        this.statIndex = statIndex;
    }

    public static void encode(StatUpgradePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.statIndex);
    }

    public static StatUpgradePacket decode(FriendlyByteBuf buf) {
        return new StatUpgradePacket(buf.readInt(), buf.readInt());
    }

    public static void handle(StatUpgradePacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (sender == null) return;

            // The id is resolved only in the sender's level; an id that finds nothing or a
            // non-living entity is ignored.
            Entity entity = sender.m_9236_().m_6815_(msg.entityId);
            if (!(entity instanceof LivingEntity dino)) return;

            UUID owner = DinoRootNbt.readState(dino).owner();
            if (owner == null && dino.getPersistentData().m_128403_("OwnerUUID")) {
                owner = dino.getPersistentData().m_128342_("OwnerUUID");
            }
            // A dino with no owner, or owned by another player, is rejected without any reply.
            if (owner == null || !owner.equals(sender.m_20148_())) return;

            // Attributes are reapplied only when the point was actually spent, but the sync reply
            // below is sent either way so the client view stays current.
            if (DinoStats.spendStatPoint(dino, msg.statIndex)) {
                DinoStats.applyAttributes(dino);
            }

            // Send the refreshed observe info back to the sender
            TameNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sender),
                    ObserveSyncEventHandler.buildInfo(dino, sender));
        });
        // Marked handled at once; the queued work runs later.
        ctx.setPacketHandled(true);
    }
}
