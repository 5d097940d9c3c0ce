/*
 * Runs the mod's whole taming and breeding flow against the Game host and prints each step. It
 * boots into run, spawns a female and a male TYREX, and takes each in turn: hits it until its
 * saved tag shows IsSleeping, opens its window with R, shift-clicks beef from hotbar slot 0 into
 * it, then ticks until OwnerUUID appears. A second pass sets both to DinosaurAge 6000, reopens
 * each window and clicks MATE, then reports the female's Children and PregnantTime. HUD and screen
 * images are saved under run/screenshots. root rebuilds the full saved tag on every call, so each
 * check reads current state.
 */
package example;

import java.nio.file.Path;
import java.util.List;

import jurassicreborn.Dinosaur;
import jurassicreborn.JurassicReborn;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.Game;

/**
 * The mod's main flow in the stand-in host: a player knocks out a dinosaur, opens its window with
 * R, shift-clicks meat into it and tames it while it sleeps, then tames a mate and breeds them.
 */
public final class Example {
    private static final Path GAME_DIR = Path.of("run");
    /**
     * Key code passed to pressKey to fire the open-window key mapping.
     */
    private static final int KEY_R = 82;
    /**
     * Top-left corner of a 176 by 226 window centred on the host screen; slot clicks add the
     * slot's x and y plus 8 to aim at its centre.
     */
    private static final int LEFT = (Minecraft.WIDTH - 176) / 2, TOP = (Minecraft.HEIGHT - 226) / 2;

    private Example() {
    }

    public static void main(String[] args) throws Exception {
        Game.boot(GAME_DIR, false);
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer steve = Game.join("Steve", 0, 0, 0);
        Dinosaur rex = Game.spawn(JurassicReborn.TYREX, 0, 0, 3, male(false));
        Dinosaur mate = Game.spawn(JurassicReborn.TYREX, 2, 0, 2, male(true));
        say("Two wild %s appear: a %s and a %s, %.0f HP each.", name(rex) + "es", gender(rex), gender(mate), rex.m_21223_());

        for (Dinosaur dino : List.of(rex, mate)) {
            steve.lookAt(dino);
            // The loop ends once the saved tag reports IsSleeping, which the mod sets when a hit
            // would leave the dinosaur under its knock-out line, so the dinosaur is never killed
            // here.
            while (!root(dino).m_128471_("IsSleeping")) {
                dino.m_6469_(DamageSource.attack(steve), 30);
                say("Steve hits the %s %s: %.0f HP left.", gender(dino), name(dino), dino.m_21223_());
            }
            say("It is knocked out for %d ticks.", root(dino).m_128451_("TranquilizerTicks"));
            // Twenty ticks let the looked-at dinosaur's info reach the client; a panel read sooner
            // may still show Scanning....
            Game.tick(20);
            GuiGraphics hud = mc.frame();
            Game.savePng(hud, GAME_DIR.resolve("screenshots/hud-" + gender(dino) + ".png"));
            say("HUD: %s", texts(hud));

            // Inventory slot 0 is the first hotbar slot, which sits ninth from the end of the open
            // menu's slot list.
            steve.m_150109_().setItem(0, new ItemStack(Items.BEEF, 16));
            mc.pressKey(KEY_R);
            Game.tick(20);
            say("R opens: %s", mc.f_91080_ == null ? "nothing" : mc.f_91080_.getTitle().getString());
            // The menu lists the dinosaur's slots first and the player's 36 last, so size minus 9
            // is hotbar slot 0.
            Slot hotbar0 = steve.f_36096_.f_38839_.get(steve.f_36096_.f_38839_.size() - 9);
            mc.click(LEFT + hotbar0.x + 8, TOP + hotbar0.y + 8, true);
            say("A shift-click moves the beef into it; Steve's hotbar slot now holds %s.", steve.m_150109_().getItem(0));
            GuiGraphics screen = mc.frame();
            Game.savePng(screen, GAME_DIR.resolve("screenshots/screen-" + gender(dino) + ".png"));
            say("Screen: %s", texts(screen));
            // Closing the screen before the wait keeps later R presses and clicks from landing on
            // a stale window.
            mc.m_91152_(null);

            int ticks = 0;
            // Polls every 10 ticks until the mod writes an owner, capped at 3000 ticks so a tame
            // that never completes still ends the loop.
            while (root(dino).m_128461_("OwnerUUID").isEmpty() && ticks < 3000) {
                Game.tick(10);
                ticks += 10;
            }
            // The extra ticks give a fresh tame time to wake, which the report below checks.
            Game.tick(20);
            say("After %d ticks of eating, the %s is %s and %s.", ticks, name(dino),
                    root(dino).m_128461_("OwnerUUID").isEmpty() ? "still wild" : "Steve's",
                    root(dino).m_128471_("IsSleeping") ? "asleep" : "awake");
        }

        for (Dinosaur dino : List.of(rex, mate)) {
            CompoundTag grownUp = root(dino);
            // 6000 is the grown-up age the breeding tests use; the edited tag affects the entity
            // only once it is loaded back in on the next line.
            grownUp.m_128405_("DinosaurAge", 6000);
            dino.m_20258_(grownUp);
            steve.lookAt(dino);
            mc.pressKey(KEY_R);
            Game.tick(20);
            // Screen position of the MATE button; for the owner, a click toggles TS_Breeding.
            mc.click(LEFT + 80, TOP + 34, false);
            GuiGraphics screen = mc.frame();
            Game.savePng(screen, GAME_DIR.resolve("screenshots/tamed-" + gender(dino) + ".png"));
            say("MATE clicked on the %s: %s", gender(dino), texts(screen).contains("MATE ON") ? "MATE ON" : "still off");
            mc.m_91152_(null);
        }
        // The breeding tests see a child within 40 ticks, so 80 leaves margin.
        Game.tick(80);
        say("The female carries %d child, pregnant for %d ticks.",
                root(rex).m_128437_("Children", 10).size(), root(rex).m_128451_("PregnantTime"));
        steve.messages().forEach(m -> say("Steve's chat: %s", m.text().getString()));
    }

    private static CompoundTag male(boolean male) {
        CompoundTag tag = new CompoundTag();
        tag.m_128344_("IsMale", (byte) (male ? 1 : 0));
        return tag;
    }

    /**
     * A fresh copy of the whole saved tag; edits to it change nothing until the tag is loaded back
     * in.
     */
    private static CompoundTag root(Dinosaur d) {
        return d.m_20240_(new CompoundTag());
    }

    private static String name(Dinosaur d) {
        return d.m_6095_().m_20676_().getString();
    }

    /**
     * TS_Gender is set in persistent data at spawn from the root IsMale tag, and 1 means female.
     */
    private static String gender(Dinosaur d) {
        return d.getPersistentData().m_128445_("TS_Gender") == 1 ? "female" : "male";
    }

    private static List<String> texts(GuiGraphics g) {
        return g.texts().stream().map(GuiGraphics.Text::text).toList();
    }

    private static void say(String format, Object... args) {
        System.out.println("[example] " + String.format(format, args));
    }
}
