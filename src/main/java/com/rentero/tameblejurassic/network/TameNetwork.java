/*
 * Defines the mod's single SimpleChannel and registers its four message types. Client and server
 * accept only protocol "1", so changing PROTOCOL rejects connections between sides that disagree
 * on it.
 */
package com.rentero.tameblejurassic.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class TameNetwork {

    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("tameble_jurassic", "tame_network"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    private TameNetwork() {}

    public static void register() {
        // Discriminators are assigned in call order, 0 through 3. Both sides must register in this
        // same order, or packets decode as the wrong type. register must run before any packet is
        // sent on CHANNEL.
        int id = 0;
        CHANNEL.registerMessage(id++, DinoInfoSyncPacket.class,
                DinoInfoSyncPacket::encode, DinoInfoSyncPacket::decode, DinoInfoSyncPacket::handle);
        CHANNEL.registerMessage(id++, BreedingPacket.class,
                BreedingPacket::encode, BreedingPacket::decode, BreedingPacket::handle);
        CHANNEL.registerMessage(id++, OpenDinoGuiPacket.class,
                OpenDinoGuiPacket::encode, OpenDinoGuiPacket::decode, OpenDinoGuiPacket::handle);
        CHANNEL.registerMessage(id++, StatUpgradePacket.class,
                StatUpgradePacket::encode, StatUpgradePacket::decode, StatUpgradePacket::handle);
    }
}
