/*
 * Client-to-server request that flips the breeding flag on one creature the sender owns, then
 * answers with a fresh info snapshot. encode and decode carry only the int entity id. handle
 * queues the work, checks ownership, toggles the flag through DinoStats and sends
 * ObserveSyncEventHandler.buildInfo back to the sender, so that player's display updates at once.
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

public final class BreedingPacket {
    private final int entityId;

    public BreedingPacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(BreedingPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
    }

    public static BreedingPacket decode(FriendlyByteBuf buf) {
        return new BreedingPacket(buf.readInt());
    }

    public static void handle(BreedingPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            // A null sender ends the queued work with nothing changed.
            if (sender == null) return;
            Entity entity = sender.m_9236_().m_6815_(msg.entityId);
            if (!(entity instanceof LivingEntity dino)) return;

            // The owner comes from the root NBT state first and falls back to the "OwnerUUID" key
            // in persistent data. A creature with neither counts as unowned, so nobody can toggle
            // it.
            UUID owner = DinoRootNbt.readState(dino).owner();
            if (owner == null && dino.getPersistentData().m_128403_("OwnerUUID")) {
                owner = dino.getPersistentData().m_128342_("OwnerUUID");
            }
            if (owner == null || !owner.equals(sender.m_20148_())) return;

            // The current flag is read and written back inverted, so two packets in a row restore
            // the original value.
            DinoStats.setBreedingEnabled(dino, !DinoStats.isBreedingEnabled(dino));
            TameNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sender),
                    ObserveSyncEventHandler.buildInfo(dino, sender));
        });
        // This is set outside the queued work, so the packet is marked handled whether or not the
        // checks pass.
        ctx.setPacketHandled(true);
    }
}
