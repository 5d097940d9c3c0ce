/*
 * Client request to open a creature's inventory screen, checked on the server before
 * DinoGuiOpener.openGui runs. handle looks up the id and rejects non-living entities, creatures
 * farther than 12 from the sender, types TameableConfig does not list as tameable, and carcasses.
 * An owned creature opens only for its owner; an unowned one opens only while knocked out.
 */
package com.rentero.tameblejurassic.network;

import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoKnockout;
import com.rentero.tameblejurassic.data.DinoRootNbt;
import com.rentero.tameblejurassic.inventory.DinoGuiOpener;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class OpenDinoGuiPacket {

    private static final double MAX_DISTANCE = 12.0D;

    private final int entityId;

    public OpenDinoGuiPacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(OpenDinoGuiPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
    }

    public static OpenDinoGuiPacket decode(FriendlyByteBuf buf) {
        return new OpenDinoGuiPacket(buf.readInt());
    }

    public static void handle(OpenDinoGuiPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (sender == null) return;

            Entity entity = sender.m_9236_().m_6815_(msg.entityId);
            if (!(entity instanceof LivingEntity dino)) return;
            // Anything past MAX_DISTANCE ends the request with no reply to the client.
            if (dino.m_20270_(sender) > MAX_DISTANCE) return;

            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(dino.m_6095_());
            if (id == null || !TameableConfig.isTameable(id)) return;

            // Carcass'a envanter verilmez.
            DinoRootNbt.RootState state = DinoRootNbt.readState(dino);
            if (state.carcass()) return;

            // Same owner fallback as elsewhere: the root state owner, then the "OwnerUUID" key in
            // persistent data.
            UUID owner = state.owner();
            if (owner == null && dino.getPersistentData().m_128403_("OwnerUUID")) {
                owner = dino.getPersistentData().m_128342_("OwnerUUID");
            }

            if (owner != null) {
                if (owner.equals(sender.m_20148_())) {
                    DinoGuiOpener.openGui(sender, dino);
                }
                // This return makes ownership final. A knocked-out creature owned by another
                // player never falls through to the knockout branch below.
                return;
            }

            // Sahipsiz: yalniz KO iken verilir, wild (ayakta) egilebilir DEGIL.
            if (DinoKnockout.isKO(dino)) {
                DinoGuiOpener.openGui(sender, dino);
            }
        });
        ctx.setPacketHandled(true);
    }
}
