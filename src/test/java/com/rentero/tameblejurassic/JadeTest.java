/*
 * Boots with Jade present, checks that the mod adds no HUD overlay of its own, and reads Jade
 * tooltip lines for whatever the player looks at. Each tooltip call moves the player to the
 * entity's x, turns toward it and ticks once. The cases are a wild male before and after a
 * knock-out with taming progress, owned females that are pregnant, resting or breeding, one owned
 * by a stranger, and a zombie, which gets only its name.
 */
package com.rentero.tameblejurassic;

import static com.rentero.tameblejurassic.TestGame.owned;
import static com.rentero.tameblejurassic.TestGame.root;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import jurassicreborn.Dinosaur;
import jurassicreborn.JurassicReborn;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;
import standin.Game;

/** With Jade in the mod list: no HUD of the mod's own, and the Jade plugin's tooltip lines. */
class JadeTest {
    private static List<String> tooltip(LocalPlayer p, Entity e) {
        // Moving to the entity's x puts each entity, spawned 100 blocks apart, 2.5 blocks in front
        // with no other close by.
        p.m_6034_(e.m_20185_(), 0, 0);
        p.lookAt(e);
        Game.tick(1);
        return Minecraft.m_91087_().jadeTooltip.stream().map(Component::getString).toList();
    }

    @Test
    void thePluginsTooltipReplacesTheHud() throws Exception {
        Game.boot(TestGame.dir("jade"), true);
        assertTrue(Minecraft.m_91087_().overlays.isEmpty());
        LocalPlayer p = Game.join("Jade", 0, 0, 0);

        Dinosaur wild = Game.spawn(JurassicReborn.TYREX, 0, 0, 2.5, root("IsMale", 1));
        assertEquals(List.of("Tyrannosaurus", "Male", "Wild"), tooltip(p, wild));
        // 99 damage on 100 HP would leave 1, under the 20% line, so the dinosaur is knocked out
        // with full torpor.
        wild.m_6469_(DamageSource.attack(Game.joinOther("Hunter", 30, 0, 0)), 99);
        wild.getPersistentData().m_128405_("TS_TameProgress", 4);
        // Torpor starts at its maximum of 200 right after the knock-out, and the taming line shows
        // progress against the 20 required.
        assertEquals(List.of("Tyrannosaurus", "Male", "Wild", "Torpor 200 / 200", "Taming 4 / 20"), tooltip(p, wild));

        Dinosaur mine = owned(JurassicReborn.TYREX, 100, 2.5, p.m_20148_(), "IsMale", 0, "PregnantTime", 9650);
        // 9650 ticks divided by 20 is 482 whole seconds, shown as 8m 2s.
        assertEquals(List.of("Tyrannosaurus", "Female", "You", "Pregnant 8m 2s"), tooltip(p, mine));
        Dinosaur resting = owned(JurassicReborn.TYREX, 200, 2.5, p.m_20148_(), "IsMale", 0, "BreedCooldown", 1300);
        // 1300 ticks are 65 seconds, shown as 1m 5s; index 3 is the line after the owner.
        assertEquals("Resting 1m 5s", tooltip(p, resting).get(3));
        Dinosaur breeding = owned(JurassicReborn.TYREX, 300, 2.5, p.m_20148_(), "IsMale", 0);
        breeding.getPersistentData().m_128344_("TS_Breeding", (byte) 1);
        assertEquals("Breeding: ON", tooltip(p, breeding).get(3));
        // Index 2 is the owner line, which reads Someone for any owner other than the viewer.
        assertEquals("Someone", tooltip(p, owned(JurassicReborn.TYREX, 400, 2.5, UUID.randomUUID())).get(2));

        assertEquals(List.of("Zombie"), tooltip(p, Game.spawn(EntityType.ZOMBIE, 500, 0, 2.5)));
    }
}
