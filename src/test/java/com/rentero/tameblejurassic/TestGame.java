package com.rentero.tameblejurassic;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/** Test helper: a fresh game folder under target/ for one test class's JVM. */
final class TestGame {
    private TestGame() {
    }

    static Path dir(String name) throws IOException {
        Path dir = Path.of("target", "game", name);
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        return dir;
    }
}
