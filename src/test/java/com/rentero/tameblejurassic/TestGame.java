package com.rentero.tameblejurassic;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.UUID;
import java.util.stream.Stream;

import jurassicreborn.Dinosaur;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import standin.Game;

/** Test helpers: a fresh game folder, places apart, and entities as a save would load them. */
final class TestGame {
    private static int areas;

    private TestGame() {
    }

    static Path dir(String name) throws IOException {
        Path dir = Path.of("target", "game", name);
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order deletes files before the folders holding them, since a folder must
                // be empty to go. The boot then finds no config and writes the defaults.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        return dir;
    }

    /** An x far from every other test's, so handlers that search around see only this test's entities. */
    static double area() {
        // The pre-increment makes the first area 1000, so nothing lands at x 0. Tests place things
        // up to about 500 past their x, well short of the next area.
        return ++areas * 1000.0;
    }

    /** Root keys, as pairs of key and int value (a String value for OwnerUUID). */
    static CompoundTag root(Object... keyValues) {
        CompoundTag tag = new CompoundTag();
        // Pairs are assumed. An odd count or a non-String key throws, and so does a value that is
        // neither String nor Integer.
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            if (keyValues[i + 1] instanceof String s) tag.m_128359_(key, s);
            else tag.m_128405_(key, (Integer) keyValues[i + 1]);
        }
        return tag;
    }

    /** A dinosaur loaded from a save in which it belongs to owner. */
    static Dinosaur owned(EntityType<Dinosaur> type, double x, double z, UUID owner, Object... keyValues) {
        CompoundTag tag = root(keyValues);
        // Written after the pairs, so it replaces any OwnerUUID among them.
        tag.m_128359_("OwnerUUID", owner.toString());
        return Game.spawn(type, x, 0, z, tag);
    }

    /** A dinosaur loaded from a save whose persistent data holds forgeKey = forgeValue. */
    static Dinosaur withForgeData(EntityType<Dinosaur> type, double x, double z, String forgeKey, int forgeValue,
                                  Object... keyValues) {
        CompoundTag tag = root(keyValues);
        // Keys under ForgeData become the entity's persistent data on load, with root keys beside
        // it.
        tag.m_128365_("ForgeData", root(forgeKey, forgeValue));
        return Game.spawn(type, x, 0, z, tag);
    }

    static CompoundTag saved(LivingEntity e) {
        // Tests edit this tag and load it back to change root values such as DinosaurAge or the
        // timers.
        return e.m_20240_(new CompoundTag());
    }
}
