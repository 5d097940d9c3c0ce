/*
 * Checks that the config is reloaded while the game runs. Each edit is written after a pause of a
 * little over a second, and then a newly spawned entity's TS_Init shows whether its type is now
 * tameable. Adding minecraft:zombie to extraTameableIds makes zombies tameable, and setting
 * tameAllJurassicReborn to false drops TYREX. Unparsable JSON leaves both of those settings in
 * force.
 */
package com.rentero.tameblejurassic;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import jurassicreborn.JurassicReborn;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The config file: edits are read within about a second, and a broken file keeps the values in force. */
class ConfigTest {
    /**
     * Set once boot has created the folder; edit writes to it.
     */
    private static Path file;

    private static void edit(String json) throws Exception {
        // Waiting past one second puts each write after the mod's next look at the file; a shorter
        // wait could read the old values.
        Thread.sleep(1100);
        Files.writeString(file, json);
    }

    private static boolean initialised(EntityType<?> type) {
        // Each spawn takes a new area, so entities from earlier checks are not nearby.
        Entity e = Game.spawn(type, TestGame.area(), 0, 0);
        return e.getPersistentData().m_128441_("TS_Init");
    }

    @Test
    void editsAreReadAndAnInvalidFileKeepsTheValuesInForce() throws Exception {
        Path dir = TestGame.dir("config");
        Game.boot(dir, false);
        file = dir.resolve("config/tameable_jurassic.json");
        assertFalse(initialised(EntityType.ZOMBIE));

        edit("{\"extraTameableIds\": [\"minecraft:zombie\"]}");
        assertTrue(initialised(EntityType.ZOMBIE));
        edit("{\"tameAllJurassicReborn\": false, \"extraTameableIds\": [\"minecraft:zombie\"]}");
        assertFalse(initialised(JurassicReborn.TYREX));

        edit("{ this is not json");
        assertTrue(initialised(EntityType.ZOMBIE));
        assertFalse(initialised(JurassicReborn.TYREX));
    }
}
