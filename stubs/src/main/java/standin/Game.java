// The stand-in host's game (stubs/: not the real Minecraft): boots the client with its integrated server, and is the clock and the hands of the example and the tests.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import jurassicreborn.JurassicReborn;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import snownee.jade.JadeStandIn;
import snownee.jade.api.WailaPlugin;

public final class Game {
    private static ServerLevel level;

    private Game() {
    }

    /** Boots once per JVM; a second call does nothing. With jade, the mod list holds "jade". */
    public static synchronized void boot(Path gameDir, boolean jade) throws Exception {
        if (level != null) return;
        System.setProperty("java.awt.headless", "true");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        FMLLoader.setGameDir(gameDir);
        Files.createDirectories(gameDir);
        // The game's own content, then the mods the list names.
        Items.f_42583_.toString();
        EntityType.ZOMBIE.toString();
        JurassicReborn.init();
        for (String id : jade ? List.of("minecraft", "forge", "jurassicreborn", "jade") : List.of("minecraft", "forge", "jurassicreborn")) {
            ModList.get().add(id);
        }
        level = new ServerLevel();
        Minecraft mc = new Minecraft();
        mc.f_91073_ = new ClientLevel(level);
        List<Class<?>> own = FMLLoader.loadMod();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        modBus.post(setup);
        setup.runWork();
        modBus.post(new RegisterGuiOverlaysEvent(mc.overlays));
        modBus.post(new RegisterKeyMappingsEvent(mc.keyMappings));
        if (jade) JadeStandIn.load(own.stream().filter(c -> c.isAnnotationPresent(WailaPlugin.class)).toList());
    }

    public static ServerLevel level() {
        return level;
    }

    /** The local player joins at a place. */
    public static LocalPlayer join(String name, double x, double y, double z) {
        LocalPlayer p = new LocalPlayer(level, name);
        p.m_6034_(x, y, z);
        level.m_7967_(p);
        Minecraft.m_91087_().f_91074_ = p;
        return p;
    }

    /** Another player, with no client here, joins. */
    public static ServerPlayer joinOther(String name, double x, double y, double z) {
        ServerPlayer p = new ServerPlayer(level, name);
        p.m_6034_(x, y, z);
        level.m_7967_(p);
        return p;
    }

    public static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        return spawn(type, x, y, z, new CompoundTag());
    }

    /** Spawns an entity whose saved data has these root keys too, as one loaded from a save would. */
    public static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z, CompoundTag root) {
        T e = type.m_20615_(level);
        e.m_6034_(x, y, z);
        CompoundTag full = e.m_20240_(new CompoundTag());
        for (String k : root.keys()) full.m_128365_(k, root.m_128423_(k).m_6426_());
        e.m_20258_(full);
        level.m_7967_(e);
        return e;
    }

    /** n game ticks: the server's, then the client's. */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            level.tick();
            Minecraft.m_91087_().tick();
        }
    }

    public static void savePng(GuiGraphics frame, Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        ImageIO.write(frame.image(), "png", file.toFile());
    }
}
