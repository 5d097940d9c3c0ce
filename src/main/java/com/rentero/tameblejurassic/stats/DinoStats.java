package com.rentero.tameblejurassic.stats;

import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoRootNbt;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * SISTEMA DE STATS ENTRE INSTANCIAS (persistente)
 *
 * Guarda en PersistentData del animal:
 * - TS_Init (byte)
 * - TS_Gender (byte) 0 = macho, 1 = hembra   [syncGender() lo toma de DinoRootNbt.readState()]
 * - TS_Breeding (byte)
 * - TS_Torpor (double) 0..torporMax
 * - TS_TameProgress (int)
 * - TS_Level (int, 1 si falta), TS_Xp (int), TS_StatPoints (int), TS_Stat0..TS_Stat2 (int)
 *
 * Puedes llamar a initialize() al hacer tame.
 */
public final class DinoStats {

    // NBT keys
    private static final String KEY_INIT = "TS_Init";
    private static final String KEY_GENDER = "TS_Gender";
    private static final String KEY_TORPOR = "TS_Torpor";
    private static final String KEY_LEVEL = "TS_Level";
    private static final String KEY_XP = "TS_Xp";
    private static final String KEY_POINTS = "TS_StatPoints";
    private static final String KEY_STAT = "TS_Stat";

    private static final int MAX_LEVEL = 50;
    /** Stat i raises STAT_ATTRIBUTES[i] by 5% of its base value per point spent in it. */
    private static final Attribute[] STAT_ATTRIBUTES = {Attributes.f_22276_, Attributes.f_22281_, Attributes.f_22279_};
    private static final UUID[] STAT_MODIFIER_IDS = {
            UUID.fromString("5f3c1a2e-7b41-4d2a-9c1e-0a1b2c3d4e01"),
            UUID.fromString("5f3c1a2e-7b41-4d2a-9c1e-0a1b2c3d4e02"),
            UUID.fromString("5f3c1a2e-7b41-4d2a-9c1e-0a1b2c3d4e03")};
    private static final double BONUS_PER_POINT = 0.05;

    private DinoStats() {}

    // ---------- init / gender ----------

    public static boolean isInitialized(LivingEntity e) {
        return e.getPersistentData().m_128445_(KEY_INIT) == 1;
    }

    public static void initialize(LivingEntity e, RandomSource random) {
        CompoundTag nbt = e.getPersistentData();
        // Runs once per entity, so repeat calls never re-roll the gender.
        if (nbt.m_128445_(KEY_INIT) == 1) return;

        nbt.m_128344_(KEY_INIT, (byte) 1);
        nbt.m_128344_(KEY_GENDER, (byte) (random.m_188499_() ? 1 : 0));
    }

    public static boolean isFemale(LivingEntity e) {
        return e.getPersistentData().m_128445_(KEY_GENDER) == 1;
    }

    /**
     * Si el estado de DinoRootNbt trae sexo, aquí se fuerza el sexo guardado a ese valor.
     */
    public static void syncGender(LivingEntity e) {
        DinoRootNbt.RootState st = DinoRootNbt.readState(e);
        // Without a sex in the root state, the gender chosen at initialize() is kept unchanged.
        if (!st.hasMale()) return;
        // The stored byte is inverted relative to the root state's flag. A male root state writes
        // 0 and a female one writes 1, which keeps isFemale() consistent.
        e.getPersistentData().m_128344_(KEY_GENDER, (byte) (st.male() ? 0 : 1));
    }

    // ---------- breeding ----------

    public static boolean isBreedingEnabled(LivingEntity e) {
        return e.getPersistentData().m_128445_("TS_Breeding") == 1;
    }

    public static void setBreedingEnabled(LivingEntity e, boolean v) {
        e.getPersistentData().m_128344_("TS_Breeding", (byte) (v ? 1 : 0));
    }

    // ---------- torpor ----------

    public static double getTorpor(LivingEntity e) {
        return e.getPersistentData().m_128459_(KEY_TORPOR);
    }

    public static void setTorpor(LivingEntity e, double value) {
        if (value < 0) value = 0;

        // The cap scales with current max health. Lowering max health does not shrink an already
        // stored torpor value until it is set again.
        double max = getTorporMax(e);
        e.getPersistentData().m_128347_(KEY_TORPOR, Math.min(value, max));
    }

    public static double getTorporMax(LivingEntity e) {
        return TameableConfig.torporMaxFactor() * e.m_21233_();
    }
    // ---------- taming ----------

    public static int getTameProgress(LivingEntity e) {
        return e.getPersistentData().m_128451_("TS_TameProgress");
    }

    public static void setTameProgress(LivingEntity e, int progress) {
        // Negative progress is clamped to 0. There is no upper cap here.
        if (progress < 0) progress = 0;
        e.getPersistentData().m_128405_("TS_TameProgress", progress);
    }

    /**
     * Required progress is max health divided by the configured divisor, rounded, with a floor of
     * 20. Example: 100 health with divisor 4 gives 25. 40 health with divisor 4 gives 10, which is
     * raised to 20.
     */
    public static int getTameRequired(LivingEntity e) {
        // vida máxima / divisor de config, con un mínimo de 20
        double req = e.m_21233_() / TameableConfig.tameRequiredDivisor();
        int required = (int) Math.round(req);
        return Math.max(20, required);
    }

    // ---------- level / XP / stat points ----------

    public static int getLevel(LivingEntity e) {
        CompoundTag nbt = e.getPersistentData();
        return nbt.m_128441_(KEY_LEVEL) ? nbt.m_128451_(KEY_LEVEL) : 1;
    }

    public static int getXp(LivingEntity e) {
        return e.getPersistentData().m_128451_(KEY_XP);
    }

    public static void setXp(LivingEntity e, int xp) {
        e.getPersistentData().m_128405_(KEY_XP, xp);
    }

    public static void addXp(LivingEntity e, int amount) {
        setXp(e, getXp(e) + amount);
    }

    /** XP needed for the next level: 5 x the current level. */
    public static int getXpRequired(LivingEntity e) {
        return 5 * getLevel(e);
    }

    /** One level up and one stat point; at the cap it refuses and returns false. */
    public static boolean levelUp(LivingEntity e) {
        int level = getLevel(e);
        if (level >= MAX_LEVEL) return false;
        CompoundTag nbt = e.getPersistentData();
        nbt.m_128405_(KEY_LEVEL, level + 1);
        nbt.m_128405_(KEY_POINTS, nbt.m_128451_(KEY_POINTS) + 1);
        return true;
    }

    /** Moves one stat point into stat {@code index}; false, with nothing changed, when none is left or the index is not a stat. */
    public static boolean spendStatPoint(LivingEntity e, int index) {
        if (index < 0 || index >= STAT_ATTRIBUTES.length) return false;
        CompoundTag nbt = e.getPersistentData();
        int points = nbt.m_128451_(KEY_POINTS);
        if (points <= 0) return false;
        nbt.m_128405_(KEY_POINTS, points - 1);
        nbt.m_128405_(KEY_STAT + index, nbt.m_128451_(KEY_STAT + index) + 1);
        return true;
    }

    /**
     * Sets one modifier per stat, under a fixed UUID that replaces the previous one, so repeated
     * calls do not stack. An attribute the dino lacks is skipped.
     */
    public static void applyAttributes(LivingEntity e) {
        for (int i = 0; i < STAT_ATTRIBUTES.length; i++) {
            AttributeInstance inst = e.m_21051_(STAT_ATTRIBUTES[i]);
            if (inst == null) continue;
            inst.m_22120_(STAT_MODIFIER_IDS[i]);
            double bonus = inst.m_22115_() * BONUS_PER_POINT * e.getPersistentData().m_128451_(KEY_STAT + i);
            inst.m_22125_(new AttributeModifier(STAT_MODIFIER_IDS[i], "TamebleJurassic stat " + i, bonus,
                    AttributeModifier.Operation.ADDITION));
        }
    }
}
