/*
 * Mod entry point that wires the mod together when the loader constructs this class. It registers
 * the menu types on the mod event bus, sets up the network channel, and registers the gameplay and
 * sync handler classes on the global Forge bus. Because classes are passed rather than instances,
 * only their static @SubscribeEvent methods receive events. Client-only setup is attached inside a
 * client-dist guard, so dedicated servers never load the screen, overlay or key classes. It ends
 * with one log line.
 */
package com.rentero.tameblejurassic;

import com.mojang.logging.LogUtils;
import com.rentero.tameblejurassic.client.TameClientSetup;
import com.rentero.tameblejurassic.event.AssistFightEventHandler;
import com.rentero.tameblejurassic.event.BreedingEventHandler;
import com.rentero.tameblejurassic.event.DinoKillXpEventHandler;
import com.rentero.tameblejurassic.event.DinoSpawnEventHandler;
import com.rentero.tameblejurassic.event.KnockoutEventHandler;
import com.rentero.tameblejurassic.event.TamedRegenEventHandler;
import com.rentero.tameblejurassic.event.TamingDamageEventHandler;
import com.rentero.tameblejurassic.event.TamingEventHandler;
import com.rentero.tameblejurassic.event.TamingTickEventHandler;
import com.rentero.tameblejurassic.event.WakeUpEventHandler;
import com.rentero.tameblejurassic.init.ModMenus;
import com.rentero.tameblejurassic.network.ObserveSyncEventHandler;
import com.rentero.tameblejurassic.network.TameNetwork;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Entry point.
 */
@Mod(TamebleJurassicMod.MOD_ID)
@SuppressWarnings("removal")
public final class TamebleJurassicMod {
    public static final String MOD_ID = "tameble_jurassic";

    private static final Logger LOGGER = LogUtils.getLogger();

    public TamebleJurassicMod() {
        // Lifecycle and registry events travel on this mod bus, while gameplay events go to
        // MinecraftForge.EVENT_BUS below, so the two registrations must not be swapped.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Common
        ModMenus.MENUS.register(modBus);
        // Called once during construction, ahead of any client code that sends on
        // TameNetwork.CHANNEL.
        TameNetwork.register();

        // Event handler: dang ky thu cong len Forge event bus
        MinecraftForge.EVENT_BUS.register(DinoSpawnEventHandler.class);
        MinecraftForge.EVENT_BUS.register(KnockoutEventHandler.class);
        MinecraftForge.EVENT_BUS.register(TamingEventHandler.class);
        MinecraftForge.EVENT_BUS.register(TamingTickEventHandler.class);
        MinecraftForge.EVENT_BUS.register(TamingDamageEventHandler.class);
        MinecraftForge.EVENT_BUS.register(TamedRegenEventHandler.class);
        MinecraftForge.EVENT_BUS.register(WakeUpEventHandler.class);
        MinecraftForge.EVENT_BUS.register(BreedingEventHandler.class);
        MinecraftForge.EVENT_BUS.register(AssistFightEventHandler.class);
        MinecraftForge.EVENT_BUS.register(DinoKillXpEventHandler.class);
        // dong bo thong tin observe ve client
        MinecraftForge.EVENT_BUS.register(ObserveSyncEventHandler.class);

        // Chi CLIENT: cua so DinoMenu + HUD observe + phim R mo GUI
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            // The nested lambda keeps TameClientSetup unloaded unless the dist check passes; these
            // listeners then handle screen, overlay and key mapping registration on the mod bus.
            modBus.addListener(TameClientSetup::registerScreens);
            modBus.addListener(TameClientSetup::registerOverlays);
            modBus.addListener(TameClientSetup::registerKeybinds);
        });

        LOGGER.info("[TamebleJurassic] Mod da load xong v2.6.0 (BO co che level/XP/stat point - "
                + "dino dung chi so goc JR; torpor = torporHpFactor x maxHP; yeu cau an = maxHP/tameFoodHpDivisor; "
                + "AssistFight; tich hop JADE; rotten flesh dong bo root ticks; /kill khong bi KO). Mod made by ExampleDev");
    }
}
