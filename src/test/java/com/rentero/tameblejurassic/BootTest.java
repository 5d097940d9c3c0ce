/*
 * Boots the host into a cleared folder and checks what registration leaves behind. It covers the
 * dino menu type under its id, the four packet classes on the channel with ids 0 to 3, the R key
 * mapping and the HUD overlay on the client, and the initialisation of a newly spawned TYREX. It
 * also reads the config file that the boot writes, with its default values.
 */
package com.rentero.tameblejurassic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentero.tameblejurassic.client.ObserveHudOverlay;
import com.rentero.tameblejurassic.client.TameKeybinds;
import com.rentero.tameblejurassic.init.ModMenus;
import com.rentero.tameblejurassic.network.BreedingPacket;
import com.rentero.tameblejurassic.network.DinoInfoSyncPacket;
import com.rentero.tameblejurassic.network.OpenDinoGuiPacket;
import com.rentero.tameblejurassic.network.StatUpgradePacket;
import com.rentero.tameblejurassic.network.TameNetwork;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import jurassicreborn.Dinosaur;
import jurassicreborn.JurassicReborn;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The start: what the host's boot of the mod leaves in place. */
class BootTest {
    @Test
    void bootRegistersMenuMessagesHandlersClientListenersAndWritesTheConfig() throws Exception {
        Path dir = TestGame.dir("boot");
        Game.boot(dir, false);

        assertEquals(new ResourceLocation("tameble_jurassic", "dino_menu"), ForgeRegistries.MENU_TYPES.getKey(ModMenus.DINO_MENU.get()));
        // The map pins each message to its id, so registering the packets in another order changes
        // the ids and fails here.
        assertEquals(Map.of(0, DinoInfoSyncPacket.class, 1, BreedingPacket.class, 2, OpenDinoGuiPacket.class, 3, StatUpgradePacket.class),
                TameNetwork.CHANNEL.messages());
        Minecraft mc = Minecraft.m_91087_();
        assertTrue(mc.keyMappings.contains(TameKeybinds.OPEN_GUI));
        assertTrue(mc.overlays.values().stream().anyMatch(o -> o instanceof ObserveHudOverlay));

        Dinosaur rex = Game.spawn(JurassicReborn.TYREX, 0, 0, 0);
        // TS_Init set to 1 shows that the spawn handler treated TYREX as tameable under the
        // default config.
        assertEquals(1, rex.getPersistentData().m_128445_("TS_Init"));

        // The config file is named tameable_jurassic, spelled differently from the package name.
        JsonObject config = JsonParser.parseString(Files.readString(dir.resolve("config/tameable_jurassic.json"))).getAsJsonObject();
        assertTrue(config.get("tameAllJurassicReborn").getAsBoolean());
        // The default knock-out line is a fifth of max health; for 100 HP that is 20.
        assertEquals(0.20, config.get("koHealthPercent").getAsDouble());
        // At 20 ticks a second, 180 seconds are the 3600 TranquilizerTicks that a knock-out sets.
        assertEquals(180, config.get("tranquilizerSeconds").getAsInt());
    }
}
