/*
 * Server-to-client snapshot of one creature: its name, sex, health, torpor, taming progress,
 * knockout and carcass flags, ownership as seen by the receiving player, and breeding counters.
 * ObserveSyncEventHandler.buildInfo fills it in. encode writes the fields in a fixed order and
 * decode reads them back in exactly that order, so adding, removing or moving a field means
 * changing both methods together. On the client, handle passes the decoded packet to
 * ClientDinoInfo.put.
 */
package com.rentero.tameblejurassic.network;

import com.rentero.tameblejurassic.client.ClientDinoInfo;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class DinoInfoSyncPacket {
    /**
     * Id of the creature this snapshot describes, taken from the creature on the server.
     */
    public final int entityId;
    public final String name;
    public final boolean female;
    public final float health;
    public final float maxHealth;
    public final double torpor;
    public final double torporMax;
    public final int tameProgress;
    public final int tameRequired;
    public final boolean ko;
    public final boolean carcass;
    /**
     * Computed for one viewer, so the same creature yields different packets for different
     * players.
     */
    public final boolean ownedByMe;
    /**
     * When built by buildInfo this is one of "Wild", "You" or "Someone".
     */
    public final String ownerText;
    /** Dinozor icin kullanicinin breeding opt-in durumu. */
    public final boolean breedingEnabled;
    /** Breeding durumu: hamilelik sayaci. */
    public final int pregnantTime;
    /** Breeding durumu: breed cooldown sayaci. */
    public final int breedCooldown;

    public DinoInfoSyncPacket(int entityId, String name, boolean female,
                              float health, float maxHealth,
                              double torpor, double torporMax,
                              int tameProgress, int tameRequired,
                              boolean ko, boolean carcass, boolean ownedByMe, String ownerText,
                              boolean breedingEnabled, int pregnantTime, int breedCooldown) {
        this.entityId = entityId;
        this.name = name;
        this.female = female;
        this.health = health;
        this.maxHealth = maxHealth;
        this.torpor = torpor;
        this.torporMax = torporMax;
        this.tameProgress = tameProgress;
        this.tameRequired = tameRequired;
        this.ko = ko;
        this.carcass = carcass;
        this.ownedByMe = ownedByMe;
        this.ownerText = ownerText;
        this.breedingEnabled = breedingEnabled;
        this.pregnantTime = pregnantTime;
        this.breedCooldown = breedCooldown;
    }

    public static void encode(DinoInfoSyncPacket m, FriendlyByteBuf buf) {
        buf.writeInt(m.entityId);
        // The 64 passed with the name here pairs with the 64 passed when decode reads it back.
        // Both sides must use the same value.
        buf.m_130072_(m.name, 64);
        buf.writeBoolean(m.female);
        buf.writeFloat(m.health);
        buf.writeFloat(m.maxHealth);
        buf.writeDouble(m.torpor);
        buf.writeDouble(m.torporMax);
        buf.writeInt(m.tameProgress);
        buf.writeInt(m.tameRequired);
        buf.writeBoolean(m.ko);
        buf.writeBoolean(m.carcass);
        buf.writeBoolean(m.ownedByMe);
        // The 40 used for ownerText likewise pairs with the 40 in decode.
        buf.m_130072_(m.ownerText, 40);
        // The three breeding fields go last, after ownerText, and decode reads them in the same
        // positions.
        buf.writeBoolean(m.breedingEnabled);
        buf.writeInt(m.pregnantTime);
        buf.writeInt(m.breedCooldown);
    }

    /**
     * Each field is read into a local in the same sequence encode wrote it. A single read out of
     * place would shift every field after it.
     */
    public static DinoInfoSyncPacket decode(FriendlyByteBuf buf) {
        int entityId = buf.readInt();
        String name = buf.m_130136_(64);
        boolean female = buf.readBoolean();
        float health = buf.readFloat();
        float maxHealth = buf.readFloat();
        double torpor = buf.readDouble();
        double torporMax = buf.readDouble();
        int tameProgress = buf.readInt();
        int tameRequired = buf.readInt();
        boolean ko = buf.readBoolean();
        boolean carcass = buf.readBoolean();
        boolean ownedByMe = buf.readBoolean();
        String ownerText = buf.m_130136_(40);
        boolean breedingEnabled = buf.readBoolean();
        int pregnantTime = buf.readInt();
        int breedCooldown = buf.readInt();
        return new DinoInfoSyncPacket(entityId, name, female, health, maxHealth, torpor, torporMax,
                tameProgress, tameRequired, ko, carcass, ownedByMe, ownerText,
                breedingEnabled, pregnantTime, breedCooldown);
    }

    public static void handle(DinoInfoSyncPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        // The reference to ClientDinoInfo sits inside a nested supplier. It is therefore only
        // evaluated when running on the client distribution, and a dedicated server never has to
        // load that client class.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientDinoInfo.put(msg)));
        ctx.setPacketHandled(true);
    }
}
