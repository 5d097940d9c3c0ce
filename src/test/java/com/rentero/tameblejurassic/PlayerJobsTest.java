/*
 * Drives the client as a player would, on one host booted for the whole class. The local player
 * looks at a dinosaur, ticks so its info can sync, presses R, clicks at screen coordinates and
 * reads the text drawn in the next frame. The tests check the synced DinoInfoSyncPacket fields
 * that ClientDinoInfo holds, which dinosaurs R opens DinoMenu and DinoScreen for, clicks in the
 * menu, the breeding and stat-upgrade packets, and the HUD panel. Each test takes its own area so
 * nearby searches see only its entities, and closeScreen closes any screen a test leaves open.
 */
package com.rentero.tameblejurassic;

import static com.rentero.tameblejurassic.TestGame.area;
import static com.rentero.tameblejurassic.TestGame.owned;
import static com.rentero.tameblejurassic.TestGame.root;
import static com.rentero.tameblejurassic.TestGame.saved;
import static com.rentero.tameblejurassic.TestGame.withForgeData;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentero.tameblejurassic.client.ClientDinoInfo;
import com.rentero.tameblejurassic.client.DinoScreen;
import com.rentero.tameblejurassic.inventory.DinoMenu;
import com.rentero.tameblejurassic.network.BreedingPacket;
import com.rentero.tameblejurassic.network.DinoInfoSyncPacket;
import com.rentero.tameblejurassic.network.StatUpgradePacket;
import com.rentero.tameblejurassic.network.TameNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jurassicreborn.Dinosaur;
import jurassicreborn.JurassicReborn;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The client side and the packets, each run from the player's side: look, press R, click, tick. */
class PlayerJobsTest {
    /**
     * Key code passed to pressKey for the open-window key mapping.
     */
    private static final int KEY_R = 82;
    /**
     * Top-left corner of the 176 by 226 dino window centred on the host screen.
     */
    private static final int LEFT = (Minecraft.WIDTH - 176) / 2, TOP = (Minecraft.HEIGHT - 226) / 2;
    /**
     * Shared by every test; set in boot before any test runs.
     */
    private static Minecraft mc;

    @AfterEach
    void closeScreen() {
        // Clears any screen a test leaves open so the next test starts with none and with the
        // player's own inventory menu.
        mc.m_91152_(null);
    }

    @BeforeAll
    static void boot() throws Exception {
        Game.boot(TestGame.dir("player"), false);
        mc = Minecraft.m_91087_();
    }

    /** The local player at x, looking at a dinosaur 2.5 blocks ahead. */
    private static Dinosaur lookAt(LocalPlayer p, Dinosaur d) {
        p.lookAt(d);
        // Twenty ticks get past the Scanning... phase, which the HUD tests still see after a
        // single tick.
        Game.tick(20);
        return d;
    }

    private static Dinosaur knockOut(Dinosaur d) {
        // Damage of current health minus one leaves exactly 1 HP, under the 20% line, so the
        // dinosaur is knocked out rather than killed; the hunter joins 50 blocks farther along x.
        d.m_6469_(DamageSource.attack(Game.joinOther("Hunter", d.m_20185_() + 50, 0, 0)), d.m_21223_() - 1);
        return d;
    }

    private static void pressR() {
        mc.pressKey(KEY_R);
        // One tick is enough for the press to be handled and any screen to open.
        Game.tick(1);
    }

    private static List<String> frameText() {
        return mc.frame().texts().stream().map(t -> t.text()).toList();
    }

    private static void shiftClick(Slot s) {
        // Adding 8 aims at the slot's centre; true holds shift for the click.
        mc.click(LEFT + s.x + 8, TOP + s.y + 8, true);
    }

    private static void click(Slot s) {
        mc.click(LEFT + s.x + 8, TOP + s.y + 8, false);
    }

    @Test
    void lookingAtADinosaurSyncsItsInfoAndAnOpenMenuKeepsItFresh() {
        double x = area();
        LocalPlayer p = Game.join("Watcher", x, 0, 0);
        // A dinosaur 20 blocks ahead still has its info synced, though that is past the distance
        // at which R opens anything.
        Dinosaur rex = lookAt(p, Game.spawn(JurassicReborn.TYREX, x, 0, 20, root("IsMale", 0, "PregnantTime", 2450, "BreedCooldown", 40)));
        DinoInfoSyncPacket info = ClientDinoInfo.get(rex.m_19879_());
        assertEquals("Tyrannosaurus", info.name);
        assertTrue(info.female);
        assertEquals(100, info.maxHealth);
        assertEquals("Wild", info.ownerText);
        assertEquals(20, info.tameRequired);
        assertEquals(2450, info.pregnantTime);
        assertEquals(40, info.breedCooldown);
        // A wild, awake, unbred dinosaur has every one of these flags false.
        assertFalse(info.ko || info.carcass || info.ownedByMe || info.breedingEnabled);

        knockOut(rex);
        Game.tick(40);
        info = ClientDinoInfo.get(rex.m_19879_());
        assertTrue(info.ko);
        // The knock-out left 1 HP, and torpor is measured out of 200.
        assertEquals(1, info.health);
        assertEquals(200, info.torporMax);

        Dinosaur mine = owned(JurassicReborn.VELOCIRAPTOR, x + 2, 2, p.m_20148_());
        Dinosaur someone = owned(JurassicReborn.VELOCIRAPTOR, x - 2, 20, UUID.randomUUID());
        p.lookAt(someone);
        Game.tick(20);
        assertEquals("Someone", ClientDinoInfo.get(someone.m_19879_()).ownerText);
        lookAt(p, mine);
        pressR();
        // Turning to another dinosaur while mine's menu is open must not stop mine's updates.
        p.lookAt(someone);
        mine.m_21153_(7);
        Game.tick(20);
        assertEquals("You", ClientDinoInfo.get(mine.m_19879_()).ownerText);
        // Owned dinosaurs regain health over time, so the check compares with current health, and
        // the bound below shows that the value set to 7 was seen.
        assertEquals(mine.m_21223_(), ClientDinoInfo.get(mine.m_19879_()).health);
        assertTrue(mine.m_21223_() < 10);
    }

    @Test
    void theDinosaurNowViewedKeepsItsInfoAfterManyHaveBeenSeen() {
        double x = area();
        LocalPlayer p = Game.join("Ranger", x, 0, 0);
        List<Dinosaur> herd = new ArrayList<>();
        // 200 raptors spaced 10 blocks apart along z, each 3 blocks beyond the spot where the
        // player will stand.
        for (int i = 0; i < 200; i++) herd.add(Game.spawn(JurassicReborn.VELOCIRAPTOR, x, 0, 10 * i + 3));
        // Newest first: once 64 are kept, each new one has the lowest id, which some cache orders put first.
        for (int i = herd.size() - 1; i >= 0; i--) {
            // Standing at 10 times i puts raptor i 3 blocks ahead and its neighbours 7 and 13
            // blocks away.
            p.m_6034_(x, 0, 10 * i);
            p.lookAt(herd.get(i));
            Game.tick(10);
            assertNotNull(ClientDinoInfo.get(herd.get(i).m_19879_()), "dinosaur " + i);
        }
    }

    @Test
    void rOpensTheDinoScreenForItsOwnerOrAnyoneWhenWildAndKnockedOut() {
        double x = area();
        LocalPlayer p = Game.join("Opener", x, 0, 0);
        Dinosaur mine = lookAt(p, owned(JurassicReborn.TYREX, x, 4, p.m_20148_()));
        pressR();
        assertInstanceOf(DinoMenu.class, p.f_36096_);
        assertSame(mine, ((DinoMenu) p.f_36096_).getDino());
        assertInstanceOf(DinoScreen.class, mc.f_91080_);
        mc.m_91152_(null);
        // Closing the screen hands the container back to the player's own inventory menu.
        assertSame(p.inventoryMenu, p.f_36096_);

        // 100 blocks along x keeps the owned dinosaur out of the second case.
        p.m_6034_(x + 100, 0, 0);
        lookAt(p, knockOut(Game.spawn(JurassicReborn.TYREX, x + 100, 0, 4)));
        pressR();
        assertInstanceOf(DinoScreen.class, mc.f_91080_);
    }

    @Test
    void rOpensNothingForAWildAwakeAnothersACarcassOrOnePastTwelveBlocks() {
        double x = area();
        LocalPlayer p = Game.join("Refused", x, 0, 0);
        // In order: wild and awake, knocked out but owned by a stranger, a sleeping carcass, and a
        // knocked-out wild one 14 blocks ahead, past 12.
        List<Dinosaur> refused = List.of(
                Game.spawn(JurassicReborn.TYREX, x, 0, 4),
                knockOut(owned(JurassicReborn.TYREX, x + 100, 4, UUID.randomUUID())),
                Game.spawn(JurassicReborn.TYREX, x + 200, 0, 4, root("IsCarcass", 1, "IsSleeping", 1)),
                knockOut(Game.spawn(JurassicReborn.TYREX, x + 300, 0, 14)));
        for (Dinosaur d : refused) {
            p.m_6034_(d.m_20185_(), 0, 0);
            lookAt(p, d);
            pressR();
            // The dinosaur's string names the failing case in the assertion message.
            assertNull(mc.f_91080_, d.toString());
            assertSame(p.inventoryMenu, p.f_36096_);
        }
    }

    @Test
    void withAnotherScreenOpenThePressWaits() {
        double x = area();
        LocalPlayer p = Game.join("Patient", x, 0, 0);
        lookAt(p, owned(JurassicReborn.TYREX, x, 4, p.m_20148_()));
        // Any screen other than the dino screen; the empty subclass is enough.
        Screen chat = new Screen(Component.m_237113_("Chat")) {};
        mc.m_91152_(chat);
        pressR();
        // The press does not replace a screen that is already open.
        assertSame(chat, mc.f_91080_);
        mc.m_91152_(null);
        Game.tick(1);
        // A single tick after chat closes opens the dino screen, so the earlier press was held,
        // not dropped.
        assertInstanceOf(DinoScreen.class, mc.f_91080_);
    }

    @Test
    void shiftClicksMoveStacksBetweenPlayerAndDinoAndTheyAreKeptThroughSaveAndLoad() {
        double x = area();
        LocalPlayer p = Game.join("Keeper", x, 0, 0);
        Dinosaur mine = lookAt(p, owned(JurassicReborn.TYREX, x, 4, p.m_20148_()));
        p.m_150109_().setItem(0, new ItemStack(Items.STICK, 5));
        pressR();
        List<Slot> slots = p.f_36096_.f_38839_;
        // 18 dinosaur slots followed by the player's 36.
        assertEquals(18 + 36, slots.size());
        // The dinosaur's last slot is drawn above the player's first, so the two areas do not
        // overlap on screen.
        assertTrue(slots.get(17).y < slots.get(18).y);
        // Shift-clicking hotbar slot 0 moves the 5 sticks into the dinosaur's first slot.
        shiftClick(slots.get(slots.size() - 9));
        assertTrue(p.m_150109_().getItem(0).m_41619_());
        assertEquals(5, slots.get(0).m_7993_().m_41613_());
        // The dinosaur's inventory is kept under TSDInvTag in its persistent data, so it rides
        // along with the save.
        assertTrue(mine.getPersistentData().m_128469_("TSDInvTag").toString().contains("minecraft:stick"));

        Dinosaur reloaded = JurassicReborn.TYREX.m_20615_(Game.level());
        // A new entity loaded from the saved tag stands in for a dinosaur read from disk.
        reloaded.m_20258_(saved(mine));
        assertTrue(reloaded.getPersistentData().m_128469_("TSDInvTag").toString().contains("minecraft:stick"));

        shiftClick(slots.get(0));
        // The sticks come back to inventory index 8, not to index 0 where they started.
        assertEquals(5, p.m_150109_().getItem(8).m_41613_());
        assertTrue(slots.get(0).m_7993_().m_41619_());
    }

    @Test
    void aStrangerMovesOnlyFoodInAndTheMenuClosesWhenTheDinoWakesOrTheyWalkAway() {
        double x = area();
        LocalPlayer p = Game.join("Stranger", x, 0, 0);
        Dinosaur wild = lookAt(p, knockOut(Game.spawn(JurassicReborn.TYREX, x, 0, 4)));
        p.m_150109_().setItem(0, new ItemStack(Items.STICK, 5));
        p.m_150109_().setItem(1, new ItemStack(Items.BEEF, 5));
        pressR();
        List<Slot> slots = p.f_36096_.f_38839_;
        shiftClick(slots.get(slots.size() - 9));
        // Sticks and then beef: only the beef is accepted while a stranger uses the window.
        shiftClick(slots.get(slots.size() - 8));
        assertEquals(5, p.m_150109_().getItem(0).m_41613_());
        assertTrue(p.m_150109_().getItem(1).m_41619_());
        // A plain click lifts the sticks from hotbar slot 0 onto the cursor.
        click(slots.get(slots.size() - 9));
        assertTrue(p.m_150109_().getItem(0).m_41619_());
        click(slots.get(1));
        // Clicking dinosaur slot 1 with the sticks leaves that slot empty, so the stranger cannot
        // place them there either.
        assertTrue(slots.get(1).m_7993_().m_41619_());
        click(slots.get(slots.size() - 9));
        // Clicking the empty hotbar slot again puts all 5 sticks back.
        assertEquals(5, p.m_150109_().getItem(0).m_41613_());
        // Stepping 10 blocks back, out of reach, closes the menu on the next tick.
        p.m_6034_(x, 0, -10);
        Game.tick(1);
        assertNull(mc.f_91080_);
        assertSame(p.inventoryMenu, p.f_36096_);

        p.m_6034_(x, 0, 0);
        pressR();
        assertInstanceOf(DinoScreen.class, mc.f_91080_);
        // One tick of sleep left wakes the dinosaur within two ticks, and the waking closes the
        // stranger's screen.
        wild.getPersistentData().m_128405_("TranquilizerTicks", 1);
        Game.tick(2);
        assertNull(mc.f_91080_);
    }

    @Test
    void theScreenShowsTheOwnerTheBreedingStatusAndMateTogglesBreeding() {
        double x = area();
        LocalPlayer p = Game.join("Mater", x, 0, 0);
        Dinosaur mine = lookAt(p, owned(JurassicReborn.TYREX, x, 4, p.m_20148_(), "IsMale", 1));
        pressR();
        List<String> text = frameText();
        // The window marks gender with a letter after two spaces, where the HUD uses a symbol.
        assertTrue(text.containsAll(List.of("Tyrannosaurus", "  M", "You", "Breeding:", "MATE")), text.toString());
        // Screen position of the MATE button.
        mc.click(LEFT + 80, TOP + 34, false);
        assertTrue(frameText().containsAll(List.of("MATE ON", "Ready to breed")));
        // The click reaches the server and sets TS_Breeding to 1.
        assertEquals(1, mine.getPersistentData().m_128445_("TS_Breeding"));

        CompoundTag timers = saved(mine);
        // 2450 ticks are 122 whole seconds, shown as 2:02.
        timers.m_128405_("BreedCooldown", 2450);
        mine.m_20258_(timers);
        Game.tick(20);
        assertTrue(frameText().contains("Resting 2:02"));
        // With both timers set, the pregnancy line is expected: 1300 ticks are 65 seconds, shown
        // as 1:05.
        timers.m_128405_("PregnantTime", 1300);
        mine.m_20258_(timers);
        Game.tick(20);
        assertTrue(frameText().contains("Pregnant 1:05"));
        mc.m_91152_(null);

        Game.join("NotOwner", x, 0, 1);
        // Sent after NotOwner joins, the packet leaves TS_Breeding at 1, so someone other than the
        // owner cannot turn breeding off.
        TameNetwork.CHANNEL.sendToServer(new BreedingPacket(mine.m_19879_()));
        assertEquals(1, mine.getPersistentData().m_128445_("TS_Breeding"));
    }

    @Test
    void theScreenOfAWildKnockedOutDinoShowsTorporAndTamingAndScanningBeforeInfo() {
        double x = area();
        LocalPlayer p = Game.join("Looker", x, 0, 0);
        Dinosaur wild = knockOut(Game.spawn(JurassicReborn.TYREX, x, 0, 4));
        p.lookAt(wild);
        pressR();
        // Scanning... shows before the first info reaches the client.
        assertTrue(frameText().contains("Scanning..."));
        Game.tick(20);
        List<String> text = frameText();
        assertTrue(text.contains("Wild") && text.contains("Taming 0/20"), text.toString());
        // Torpor counts down from 200, so only its maximum is fixed.
        assertTrue(text.stream().anyMatch(t -> t.matches("Torpor \\d+/200")), text.toString());
        assertFalse(text.contains("MATE"));
    }

    @Test
    void theOwnersStatUpgradeSpendsAPointAndRaisesTheStat() {
        double x = area();
        LocalPlayer p = Game.join("Upgrader", x, 0, 0);
        // Spawned with 2 stat points and the owner in persistent data, enough for the two upgrades
        // below.
        Dinosaur mine = withForgeData(JurassicReborn.TYREX, x, 40, "TS_StatPoints", 2, "OwnerUUID", p.m_20148_().toString());
        TameNetwork.CHANNEL.sendToServer(new StatUpgradePacket(mine.m_19879_(), 0));
        // Stat 0 raises max health by 5%: 100 becomes 105, on the server and in the synced info
        // alike.
        assertEquals(105, mine.m_21233_(), 1e-4);
        assertEquals(105, ClientDinoInfo.get(mine.m_19879_()).maxHealth, 1e-4);
        TameNetwork.CHANNEL.sendToServer(new StatUpgradePacket(mine.m_19879_(), 1));
        // Stat 1 raises attack by the same 5%: 10 becomes 10.5.
        assertEquals(10.5, mine.m_21051_(Attributes.f_22281_).m_22135_(), 1e-9);
        // The first saved attribute's first modifier holds the +5, so 5 plus the base of 100 gives
        // 105.
        assertEquals(105, saved(mine).m_128437_("Attributes", 10).m_128728_(0).m_128437_("Modifiers", 10).m_128728_(0).m_128459_("Amount") + 100, 1e-9);
    }

    @Test
    void statUpgradeRules() {
        double x = area();
        LocalPlayer p = Game.join("Cheater", x, 0, 0);
        Dinosaur others = withForgeData(JurassicReborn.TYREX, x, 40, "TS_StatPoints", 1, "OwnerUUID", UUID.randomUUID().toString());
        TameNetwork.CHANNEL.sendToServer(new StatUpgradePacket(others.m_19879_(), 0));
        // A request for a dinosaur the sender does not own leaves its point unspent.
        assertEquals(1, others.getPersistentData().m_128451_("TS_StatPoints"));

        Dinosaur mine = withForgeData(JurassicReborn.TYREX, x, 50, "TS_StatPoints", 1, "OwnerUUID", p.m_20148_().toString());
        TameNetwork.CHANNEL.sendToServer(new StatUpgradePacket(mine.m_19879_(), 3));
        TameNetwork.CHANNEL.sendToServer(new StatUpgradePacket(mine.m_19879_(), -1));
        // Stat indexes 3 and -1 are refused without spending the point or changing health.
        assertEquals(1, mine.getPersistentData().m_128451_("TS_StatPoints"));
        assertEquals(100, mine.m_21233_());
        TameNetwork.CHANNEL.sendToServer(new StatUpgradePacket(mine.m_19879_(), 2));
        TameNetwork.CHANNEL.sendToServer(new StatUpgradePacket(mine.m_19879_(), 2));
        // Two requests with a single point: only the first applies, so speed 0.3 becomes 0.315 and
        // TS_Stat2 counts 1.
        assertEquals(0.3 * 1.05, mine.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        assertEquals(1, mine.getPersistentData().m_128451_("TS_Stat2"));
    }

    @Test
    void theHudShowsThePanelOfTheDinosaurUnderTheCrosshair() {
        double x = area();
        LocalPlayer p = Game.join("Hud", x, 0, 0);
        Dinosaur wild = Game.spawn(JurassicReborn.TYREX, x, 0, 2.5, root("IsMale", 1));
        p.lookAt(wild);
        Game.tick(1);
        // After one tick the panel holds only Scanning..., before any info has arrived.
        assertEquals(List.of("Scanning..."), frameText());
        Game.tick(10);
        // The full panel shows name, gender symbol, owner status and health as current over max.
        assertEquals(List.of("Tyrannosaurus", " \u2642", "Wild", "100 / 100"), frameText());

        knockOut(wild);
        Game.tick(40);
        assertEquals(List.of("Tyrannosaurus", " \u2642", "Unconscious", "1 / 100"), frameText().subList(0, 4));
        // Forty ticks into the knock-out, torpor has fallen only a little below 200.
        assertTrue(frameText().get(4).matches("Torpor 19\\d / 200"), frameText().toString());
        wild.getPersistentData().m_128405_("TS_TameProgress", 4);
        Game.tick(40);
        assertTrue(frameText().contains("Taming 4 / 20"));
    }

    @Test
    void hudStatusRules() {
        double x = area();
        LocalPlayer p = Game.join("Hud2", x, 0, 0);
        UUID other = UUID.randomUUID();
        // Each case pairs a dinosaur with lines the panel must show: Resting 1:05 for 1300 ticks
        // of cooldown, Someone for another owner, Carcass for a carcass.
        List<Object[]> cases = List.of(
                new Object[] {owned(JurassicReborn.TYREX, x, 2.5, p.m_20148_(), "BreedCooldown", 1300), List.of("You", "Resting 1:05")},
                new Object[] {owned(JurassicReborn.TYREX, x + 100, 2.5, other), List.of("Someone")},
                new Object[] {Game.spawn(JurassicReborn.TYREX, x + 200, 0, 2.5, root("IsCarcass", 1)), List.of("Carcass")});
        for (Object[] c : cases) {
            Dinosaur d = (Dinosaur) c[0];
            // Every case sits 100 blocks apart along x, and the player moves to each one's x so
            // only that dinosaur is in front.
            p.m_6034_(d.m_20185_(), 0, 0);
            p.lookAt(d);
            Game.tick(40);
            assertTrue(frameText().containsAll((List<?>) c[1]), frameText().toString());
        }
        p.lookAt(Game.spawn(EntityType.ZOMBIE, p.m_20185_() + 300, 0, 2.5));
        p.m_6034_(p.m_20185_() + 300, 0, 0);
        Game.tick(20);
        // A zombie under the crosshair gets no panel lines at all.
        assertEquals(List.of(), frameText());
    }
}
