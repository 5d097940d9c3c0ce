/*
 * Exercises the server-side handlers through the Game world, on one boot for the whole class. The
 * tests cover spawn initialisation, knock-outs from heavy hits, the sleep and torpor countdown,
 * owner linking, taming by feeding, hits that undo taming progress, ownership checks on
 * interaction, regeneration, breeding, owner-assist targeting, kill XP with levels, and the diet
 * table. Each test takes its own area. knockedOut builds the usual starting point, a female TYREX
 * left at 15 HP and asleep.
 */
package com.rentero.tameblejurassic;

import static com.rentero.tameblejurassic.TestGame.area;
import static com.rentero.tameblejurassic.TestGame.owned;
import static com.rentero.tameblejurassic.TestGame.root;
import static com.rentero.tameblejurassic.TestGame.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentero.tameblejurassic.data.DinoFoodData;
import com.rentero.tameblejurassic.inventory.DinoInventory;

import java.util.List;
import java.util.UUID;

import jurassicreborn.Dinosaur;
import jurassicreborn.JurassicReborn;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The server-side handlers, each run by the stand-in world: spawn, tick, hit, interact. */
class WorldJobsTest {
    @BeforeAll
    static void boot() throws Exception {
        Game.boot(TestGame.dir("world"), false);
    }

    private static Dinosaur knockedOut(double x) {
        Dinosaur rex = Game.spawn(JurassicReborn.TYREX, x, 0, 3, root("IsMale", 0));
        // 85 of 100 HP leaves 15, under the 20-point line; the hunter is named after x, so each
        // call joins a distinct player 30 blocks away.
        rex.m_6469_(DamageSource.attack(Game.joinOther("Hunter" + x, x + 30, 0, 0)), 85);
        return rex;
    }

    private static String lastMessage(ServerPlayer p) {
        // Returns null when the player has received no messages.
        return p.messages().isEmpty() ? null : p.messages().get(p.messages().size() - 1).text().getString();
    }

    @Test
    void spawnGivesGenderFromRootNbtAndLeavesCarcassesAndZombiesAlone() {
        double x = area();
        Dinosaur male = Game.spawn(JurassicReborn.TYREX, x, 0, 0, root("IsMale", 1));
        Dinosaur female = Game.spawn(JurassicReborn.VELOCIRAPTOR, x, 0, 5, root("IsMale", 0));
        Dinosaur carcass = Game.spawn(JurassicReborn.TYREX, x, 0, 10, root("IsCarcass", 1));
        Zombie zombie = Game.spawn(EntityType.ZOMBIE, x, 0, 15);
        assertEquals(1, male.getPersistentData().m_128445_("TS_Init"));
        // TS_Gender is the reverse of IsMale: IsMale 1 gives 0, and IsMale 0 gives 1, meaning
        // female.
        assertEquals(0, male.getPersistentData().m_128445_("TS_Gender"));
        assertEquals(1, female.getPersistentData().m_128445_("TS_Gender"));
        // Carcasses and types that are not tameable get no TS_Init.
        assertFalse(carcass.getPersistentData().m_128441_("TS_Init"));
        assertFalse(zombie.getPersistentData().m_128441_("TS_Init"));
    }

    @Test
    void aHitThatWouldLeaveUnderTwentyPercentKnocksOut() {
        Dinosaur rex = knockedOut(area());
        assertEquals(15, rex.m_21223_());
        // 3600 ticks are the configured 180 seconds at 20 ticks a second.
        assertEquals(3600, rex.getPersistentData().m_128451_("TranquilizerTicks"));
        assertEquals(1, rex.getPersistentData().m_128445_("IsSleeping"));
        assertEquals(3600, saved(rex).m_128451_("TranquilizerTicks"));
        assertEquals(1, saved(rex).m_128445_("IsSleeping"));
        // Torpor starts full at 200.
        assertEquals(200, rex.getPersistentData().m_128459_("TS_Torpor"));
    }

    @Test
    void knockOutRules() {
        double x = area();
        ServerPlayer p = Game.joinOther("Hitter", x, 0, -30);
        Dinosaur light = Game.spawn(JurassicReborn.TYREX, x, 0, 0);
        light.m_6469_(DamageSource.attack(p), 50);
        // 50 damage leaves 50, above the line of 20, so there is no knock-out.
        assertEquals(50, light.m_21223_());
        assertFalse(light.getPersistentData().m_128441_("TranquilizerTicks"));

        Dinosaur overkill = Game.spawn(JurassicReborn.TYREX, x, 0, 5);
        overkill.m_6469_(DamageSource.attack(p), 500);
        // Damage of 500 would kill, but the knock-out leaves the dinosaur at 1 HP and asleep.
        assertEquals(1, overkill.m_21223_());
        assertEquals(1, overkill.getPersistentData().m_128445_("IsSleeping"));

        Dinosaur killed = Game.spawn(JurassicReborn.TYREX, x, 0, 10);
        // Damage of these two types, unlike an attack, is not turned into a knock-out, and both
        // dinosaurs end up with m_213877_ true.
        killed.m_6469_(new DamageSource(DamageTypes.f_286979_, null), Float.MAX_VALUE);
        Dinosaur fell = Game.spawn(JurassicReborn.TYREX, x, 0, 15);
        fell.m_6469_(new DamageSource(DamageTypes.f_268724_, null), 200);
        assertTrue(killed.m_213877_());
        assertTrue(fell.m_213877_());

        Dinosaur mine = owned(JurassicReborn.TYREX, x, 20, p.m_20148_());
        // The same 85 damage leaves 15 on an owned dinosaur, but owned dinosaurs are never put to
        // sleep.
        mine.m_6469_(DamageSource.attack(p), 85);
        assertEquals(15, mine.m_21223_());
        assertFalse(mine.getPersistentData().m_128441_("IsSleeping"));
    }

    @Test
    void sleepCountsDownWithTorporAndWakesAtZero() {
        Dinosaur rex = knockedOut(area());
        Game.tick(1800);
        // Halfway through the 3600 ticks, torpor has fallen in step to 100, half of 200.
        assertEquals(1800, rex.getPersistentData().m_128451_("TranquilizerTicks"));
        assertEquals(100, rex.getPersistentData().m_128459_("TS_Torpor"), 1e-9);
        Game.tick(1800);
        // At zero ticks left the dinosaur wakes, in persistent data and in the saved tag alike,
        // and torpor reads 0.
        assertEquals(0, rex.getPersistentData().m_128445_("IsSleeping"));
        assertEquals(0, saved(rex).m_128445_("IsSleeping"));
        assertEquals(0, rex.getPersistentData().m_128459_("TS_Torpor"));
    }

    @Test
    void anOwnerInPersistentDataIsCopiedToTheRootOnce() {
        UUID owner = UUID.randomUUID();
        CompoundTag forge = new CompoundTag();
        // The owner is set only in ForgeData; the root tag has none.
        forge.m_128362_("OwnerUUID", owner);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("ForgeData", forge);
        Dinosaur rex = Game.spawn(JurassicReborn.TYREX, area(), 0, 0, tag);
        Game.tick(1);
        assertEquals(owner.toString(), saved(rex).m_128461_("OwnerUUID"));
        // RootLinked marks the copy as done, so it is not repeated.
        assertEquals(1, rex.getPersistentData().m_128445_("RootLinked"));
    }

    @Test
    void feedingTamesForTheNearestPlayerWhoIsToldAndTheTameWakesAndBreeds() {
        double x = area();
        Dinosaur rex = knockedOut(x);
        ServerPlayer tamer = Game.joinOther("Tamer", x + 5, 0, 3);
        // Seven beef go straight into the dinosaur's first slot.
        DinoInventory.get(rex).insertItem(0, new ItemStack(Items.BEEF, 7), false);
        Game.tick(30);
        assertEquals(6, DinoInventory.get(rex).getStackInSlot(0).m_41613_());
        // After 30 ticks one beef has been eaten and progress stands at 3.
        assertEquals(3, rex.getPersistentData().m_128451_("TS_TameProgress"));
        Game.tick(180);
        // The tamer 5 blocks away, not the hunter 30 blocks away, becomes the owner once progress
        // reaches 20.
        assertEquals(tamer.m_20148_(), rex.getPersistentData().m_128342_("OwnerUUID"));
        assertEquals(tamer.m_20148_().toString(), saved(rex).m_128461_("OwnerUUID"));
        assertEquals("Tamed successfully! Tyrannosaurus is now yours.", lastMessage(tamer));

        Game.tick(20);
        // A new tame wakes within 20 ticks.
        assertEquals(0, rex.getPersistentData().m_128445_("IsSleeping"));
        assertEquals(0, saved(rex).m_128445_("IsSleeping"));
        rex.getPersistentData().m_128344_("TS_Breeding", (byte) 1);
        CompoundTag grown = saved(rex);
        grown.m_128405_("DinosaurAge", 6000);
        rex.m_20258_(grown);
        // A grown male with the same owner 2 blocks away, breeding switched on, completes the
        // pair.
        breeder(x + 2, 3, "IsMale", 1, "DinosaurAge", 6000, "OwnerUUID", tamer.m_20148_().toString());
        Game.tick(40);
        assertEquals(1, saved(rex).m_128437_("Children", 10).size());
    }

    @Test
    void tamingRules() {
        double x = area();
        Dinosaur alone = knockedOut(x);
        DinoInventory.get(alone).insertItem(0, new ItemStack(Items.BEEF, 8), false);
        Game.tick(210);
        // Progress passes 20, but with no player close enough nobody becomes the owner.
        assertTrue(alone.getPersistentData().m_128451_("TS_TameProgress") >= 20);
        assertFalse(alone.getPersistentData().m_128441_("OwnerUUID"));
        ServerPlayer late = Game.joinOther("Late", x + 3, 0, 3);
        Game.tick(30);
        // A player who arrives 3 blocks away later gets the tame within 30 ticks.
        assertEquals(late.m_20148_(), alone.getPersistentData().m_128342_("OwnerUUID"));

        Dinosaur drowsy = knockedOut(x + 100);
        // After 1801 ticks less than half of the sleep is left, which is when this item is eaten.
        Game.tick(1801);
        DinoInventory.get(drowsy).insertItem(0, new ItemStack(Items.f_42583_, 1), false);
        int before = drowsy.getPersistentData().m_128451_("TranquilizerTicks");
        Game.tick(30);
        assertTrue(DinoInventory.get(drowsy).getStackInSlot(0).m_41619_());
        // Eating it extends the sleep, and the saved tag agrees.
        assertTrue(drowsy.getPersistentData().m_128451_("TranquilizerTicks") > before);
        assertTrue(saved(drowsy).m_128451_("TranquilizerTicks") > before);
    }

    @Test
    void aHitFromAnEntityTakesThreeTamingProgress() {
        Dinosaur rex = knockedOut(area());
        rex.getPersistentData().m_128405_("TS_TameProgress", 6);
        rex.m_6469_(DamageSource.attack(Game.spawn(EntityType.ZOMBIE, rex.m_20185_(), 0, 0)), 1);
        // A hit from an entity takes 3 progress, so 6 drops to 3.
        assertEquals(3, rex.getPersistentData().m_128451_("TS_TameProgress"));
        rex.m_6469_(new DamageSource(DamageTypes.GENERIC, null), 1);
        // Damage with no attacking entity leaves progress alone.
        assertEquals(3, rex.getPersistentData().m_128451_("TS_TameProgress"));
    }

    @Test
    void onlyTheOwnerMayUseANameTagOnAnOwnedDinosaur() {
        double x = area();
        ServerPlayer owner = Game.joinOther("Owner", x, 0, 0);
        ServerPlayer other = Game.joinOther("Other", x, 0, 2);
        owner.m_150109_().setItem(0, new ItemStack(Items.f_42656_, 1));
        other.m_150109_().setItem(0, new ItemStack(Items.f_42656_, 1));
        Dinosaur rex = owned(JurassicReborn.TYREX, x, 4, owner.m_20148_());
        Dinosaur wild = Game.spawn(JurassicReborn.TYREX, x, 0, 8);
        // A stranger's use on an owned dinosaur fails and gets one red chat line.
        assertEquals(InteractionResult.FAIL, other.m_36157_(rex, InteractionHand.MAIN_HAND));
        assertEquals("You are not the owner of this creature.", lastMessage(other));
        assertEquals(List.of(ChatFormatting.RED), ((net.minecraft.network.chat.MutableComponent) other.messages().get(0).text()).style());
        assertEquals(InteractionResult.PASS, owner.m_36157_(rex, InteractionHand.MAIN_HAND));
        assertEquals(InteractionResult.PASS, other.m_36157_(wild, InteractionHand.MAIN_HAND));
        // The owner and the wild dinosaur both pass, so the stranger received only the single
        // refusal.
        assertEquals(1, other.messages().size());
    }

    @Test
    void anOwnedDinosaurRegeneratesAndAWildOneDoesNot() {
        double x = area();
        Dinosaur mine = owned(JurassicReborn.TYREX, x, 0, UUID.randomUUID());
        Dinosaur wild = Game.spawn(JurassicReborn.TYREX, x, 0, 10);
        mine.m_21153_(50);
        wild.m_21153_(50);
        Game.tick(40);
        // In 40 ticks the owned dinosaur gains 1 HP and the wild one none.
        assertEquals(51, mine.m_21223_());
        assertEquals(50, wild.m_21223_());
    }

    @Test
    void anOwnedFemaleAndMaleBreedAndTheOwnerIsTold() {
        double x = area();
        ServerPlayer owner = Game.joinOther("Breeder", x, 0, -5);
        String id = owner.m_20148_().toString();
        Dinosaur female = breeder(x, 0, "IsMale", 0, "DinosaurAge", 6000, "OwnerUUID", id);
        Dinosaur male = breeder(x + 3, 0, "IsMale", 1, "DinosaurAge", 6000, "OwnerUUID", id);
        Game.tick(40);
        CompoundTag f = saved(female);
        assertEquals(1, f.m_128437_("Children", 10).size());
        CompoundTag child = f.m_128437_("Children", 10).m_128728_(0);
        // The child is stored without UUID or Pos, so it is not tied to one entity or place.
        assertFalse(child.m_128441_("UUID") || child.m_128441_("Pos"));
        assertEquals(0, child.m_128451_("DinosaurAge"));
        assertEquals(id, child.m_128461_("OwnerUUID"));
        // Pregnancy lasts 9600 ticks, 8 minutes, and both parents rest for 12000 ticks.
        assertEquals(9600, f.m_128451_("PregnantTime"));
        assertEquals(12000, f.m_128451_("BreedCooldown"));
        assertEquals(12000, saved(male).m_128451_("BreedCooldown"));
        assertEquals("Breeding success! Tyrannosaurus is now pregnant.", lastMessage(owner));
    }

    /**
     * Spawns a dinosaur with TS_Breeding set to 1 in ForgeData, switched on from the start.
     */
    private static Dinosaur breeder(double x, double z, Object... keyValues) {
        return TestGame.withForgeData(JurassicReborn.TYREX, x, z, "TS_Breeding", 1, keyValues);
    }

    @Test
    void breedingRules() {
        double x = area();
        String a = UUID.randomUUID().toString(), b = UUID.randomUUID().toString();
        // Four pairs, each 100 blocks apart and each blocked by one rule: different owners, a
        // young female of age 100, a mate 12 blocks off, and a TRICERATOPS mate.
        Dinosaur otherOwners = breeder(x, 0, "IsMale", 0, "DinosaurAge", 6000, "OwnerUUID", a);
        breeder(x + 3, 0, "IsMale", 1, "DinosaurAge", 6000, "OwnerUUID", b);
        Dinosaur young = breeder(x + 100, 0, "IsMale", 0, "DinosaurAge", 100, "OwnerUUID", a);
        breeder(x + 103, 0, "IsMale", 1, "DinosaurAge", 6000, "OwnerUUID", a);
        Dinosaur far = breeder(x + 200, 0, "IsMale", 0, "DinosaurAge", 6000, "OwnerUUID", a);
        breeder(x + 212, 0, "IsMale", 1, "DinosaurAge", 6000, "OwnerUUID", a);
        Dinosaur otherSpecies = breeder(x + 300, 0, "IsMale", 0, "DinosaurAge", 6000, "OwnerUUID", a);
        Game.spawn(JurassicReborn.TRICERATOPS, x + 302, 0, 0, root("IsMale", 1, "DinosaurAge", 6000, "OwnerUUID", a))
                .getPersistentData().m_128344_("TS_Breeding", (byte) 1);
        Game.tick(80);
        for (Dinosaur d : List.of(otherOwners, young, far, otherSpecies)) assertEquals(0, saved(d).m_128451_("PregnantTime"));
    }

    @Test
    void dinosaursJoinTheirOwnersFightsOnly() {
        double x = area();
        ServerPlayer owner = Game.joinOther("Fighter", x, 0, 0);
        Dinosaur mine = owned(JurassicReborn.TYREX, x + 10, 10, owner.m_20148_());
        Dinosaur farAway = owned(JurassicReborn.TYREX, x + 40, 0, owner.m_20148_());
        Dinosaur others = owned(JurassicReborn.TYREX, x - 10, 10, UUID.randomUUID());
        Dinosaur wild = Game.spawn(JurassicReborn.TYREX, x - 10, 0, -10);
        Zombie hit = Game.spawn(EntityType.ZOMBIE, x, 0, 5);
        hit.m_6469_(DamageSource.attack(owner), 1);
        // The owner's hit turns a nearby owned dinosaur on the zombie.
        assertSame(hit, mine.m_5448_());
        // One 40 blocks off, one owned by someone else and a wild one all keep no target.
        for (Dinosaur d : List.of(farAway, others, wild)) assertNull(d.m_5448_());
        Zombie attacker = Game.spawn(EntityType.ZOMBIE, x, 0, -5);
        owner.m_6469_(DamageSource.attack(attacker), 1);
        // A hit on the owner makes the attacker the target as well.
        assertSame(attacker, mine.m_5448_());
        assertNull(wild.m_5448_());
    }

    @Test
    void killsEarnXpLevelsAndStopAtTheCap() {
        double x = area();
        ServerPlayer owner = Game.joinOther("Rider", x, 0, 0);
        Dinosaur rex = owned(JurassicReborn.TYREX, x, 5, owner.m_20148_());
        Game.spawn(EntityType.ZOMBIE, x, 0, 10).m_6469_(DamageSource.attack(rex), 100);
        // A kill by an owned dinosaur gives it 1 XP.
        assertEquals(1, rex.getPersistentData().m_128451_("TS_Xp"));
        owner.m_20329_(rex);
        // Once the owner rides the dinosaur, the owner's kills count for it: the four kills bring
        // it from 1 XP to Lv.2 with 0 XP and 1 stat point.
        for (int i = 0; i < 4; i++) Game.spawn(EntityType.ZOMBIE, x, 0, 10).m_6469_(DamageSource.attack(owner), 100);
        assertEquals(2, rex.getPersistentData().m_128451_("TS_Level"));
        assertEquals(0, rex.getPersistentData().m_128451_("TS_Xp"));
        assertEquals(1, rex.getPersistentData().m_128451_("TS_StatPoints"));
        ServerPlayer.Message m = owner.messages().get(owner.messages().size() - 1);
        // The level-up notice goes to the owner's action bar.
        assertTrue(m.actionBar() && m.text().getString().startsWith("Tyrannosaurus reached Lv.2!"), m.toString());

        rex.getPersistentData().m_128405_("TS_Level", 50);
        rex.getPersistentData().m_128405_("TS_Xp", 249);
        for (int i = 0; i < 2; i++) Game.spawn(EntityType.ZOMBIE, x, 0, 10).m_6469_(DamageSource.attack(rex), 100);
        assertEquals(50, rex.getPersistentData().m_128451_("TS_Level"));
        // Level 50 does not rise any further, and XP stops at 250: two kills starting from 249 end
        // at 250.
        assertEquals(250, rex.getPersistentData().m_128451_("TS_Xp"));

        Dinosaur wild = Game.spawn(JurassicReborn.TYREX, x, 0, 20);
        Game.spawn(EntityType.ZOMBIE, x, 0, 20).m_6469_(DamageSource.attack(wild), 100);
        // Wild dinosaurs earn no XP for kills.
        assertEquals(0, wild.getPersistentData().m_128451_("TS_Xp"));
    }

    @Test
    void dietLookupAnswersFromTheItemRegistry() {
        ResourceLocation rex = new ResourceLocation("jurassicreborn", "tyrannosaurus");
        ResourceLocation trike = new ResourceLocation("jurassicreborn", "triceratops");
        assertTrue(DinoFoodData.isSupported(rex));
        // Ids outside the diet table are not supported.
        assertFalse(DinoFoodData.isSupported(new ResourceLocation("minecraft", "zombie")));
        assertTrue(DinoFoodData.isCarnivore(rex));
        assertFalse(DinoFoodData.isCarnivore(trike));
        assertEquals(List.of(Items.BEEF, Items.PORKCHOP, Items.MUTTON, Items.CHICKEN, Items.RABBIT,
                JurassicReborn.GOAT_RAW, JurassicReborn.TYREX_MEAT), DinoFoodData.getFoods(rex));
        assertEquals(List.of(JurassicReborn.GINKGO_LEAVES, Items.SWEET_BERRIES, Items.GLOW_BERRIES, Items.CARROT,
                Items.BEETROOT), DinoFoodData.getFoods(trike));
        // Species ids as their meat items spell them.
        for (String id : List.of("ceratosaurus", "postosuchus")) {
            assertEquals(DinoFoodData.getFoods(rex), DinoFoodData.getFoods(new ResourceLocation("jurassicreborn", id)));
            assertTrue(DinoFoodData.isCarnivore(new ResourceLocation("jurassicreborn", id)));
        }
        // These herbivore ids share the TRICERATOPS list.
        for (String id : List.of("stegosaurus", "patagotitan", "ornithomimus")) {
            assertEquals(DinoFoodData.getFoods(trike), DinoFoodData.getFoods(new ResourceLocation("jurassicreborn", id)));
        }
    }
}
