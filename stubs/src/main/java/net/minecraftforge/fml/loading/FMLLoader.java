// Stand-in for Forge's mod loader (stubs/: not the real Forge): reads mods.toml, builds the @Mod class and registers its subscribers.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class FMLLoader {
    private static final Pattern DEPENDENCY = Pattern.compile(
            "\\[\\[dependencies\\.[^]]+]]([^\\[]*?)modId\\s*=\\s*\"([^\"]+)\"([^\\[]*?)mandatory\\s*=\\s*(true|false)");
    private static Path gameDir = Path.of("run");

    private FMLLoader() {
    }

    public static Dist getDist() {
        // Always CLIENT here, whereas Forge reports the side the game was launched on, so
        // subscribers limited to DEDICATED_SERVER are never registered.
        return Dist.CLIENT;
    }

    public static Path getGameDir() {
        return gameDir;
    }

    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }

    /** Loads the mod of META-INF/mods.toml and returns its own classes: those in its @Mod class's package. */
    public static List<Class<?>> loadMod() throws IOException, URISyntaxException, ReflectiveOperationException {
        URL toml = FMLLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        String text = new String(toml.openStream().readAllBytes());
        Matcher id = Pattern.compile("\\[\\[mods]][^\\[]*?modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
        String modId = id.group(1);
        Matcher dep = DEPENDENCY.matcher(text);
        while (dep.find()) {
            // Only presence is checked and versionRange is ignored, while Forge also rejects a
            // required dependency outside its range.
            if (dep.group(4).equals("true") && !ModList.get().isLoaded(dep.group(2))) {
                throw new IllegalStateException(modId + " needs " + dep.group(2) + ", which is not loaded");
            }
        }
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, FMLLoader.class.getClassLoader()));
            }
        }
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)
                && c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        String pkg = modClass.getPackageName() + ".";
        List<Class<?>> own = classes.stream().filter(c -> c.getName().startsWith(pkg)).toList();
        ModList.get().add(modId);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> c : own) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Classes are picked by package and modid is ignored, whereas Forge registers a
            // subscriber for the mod its modid names.
            if (sub == null || !Arrays.asList(sub.value()).contains(getDist())) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        modBus.post(new RegisterEvent());
        return own;
    }
}
