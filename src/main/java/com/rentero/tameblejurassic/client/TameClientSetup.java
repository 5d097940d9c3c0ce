package com.rentero.tameblejurassic.client;

import com.rentero.tameblejurassic.init.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Chi CLIENT: dang ky man GUI, HUD observe va phim mo GUI.
 */
public final class TameClientSetup {

    private TameClientSetup() {
    }

    public static void registerScreens(FMLClientSetupEvent event) {
        // Screen binding is enqueued because MenuScreens registration must run on the main thread,
        // not the parallel setup thread.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.DINO_MENU.get(), DinoScreen::new));
    }

    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // khi co JADE -> bo HUD rieng
        if (ModList.get().isLoaded("jade")) return;
        event.registerAboveAll("dino_observe", new ObserveHudOverlay());
    }

    /** Dang ky phim mo cua so dino dang nhin (OpenDinoGuiClientHandler). */
    public static void registerKeybinds(RegisterKeyMappingsEvent event) {
        event.register(TameKeybinds.OPEN_GUI);
    }
}
