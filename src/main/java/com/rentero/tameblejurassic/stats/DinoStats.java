package com.rentero.tameblejurassic.stats;

import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoRootNbt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * SISTEMA DE STATS ENTRE INSTANCIAS (persistente)
 *
 * Guarda en PersistentData del animal:
 * - TS_Init (byte)
 * - TS_Gender (byte) 0 = macho, 1 = hembra   [syncGender() lo toma de DinoRootNbt.readState()]
 * - TS_Breeding (byte)
 * - TS_Torpor (double) 0..torporMax
 * - TS_TameProgress (int)
 *
 * Puedes llamar a initialize() al hacer tame.
 */
public final class DinoStats {

    // NBT keys
    private static final String KEY_INIT = "TS_Init";
    private static final String KEY_GENDER = "TS_Gender";
    private static final String KEY_TORPOR = "TS_Torpor";

    private DinoStats() {}

    // ---------- init / gender ----------

    public static boolean isInitialized(LivingEntity e) {
        return e.getPersistentData().m_128445_(KEY_INIT) == (byte) 1;
    }

    public static void initialize(LivingEntity e, RandomSource random) {
        CompoundTag nbt = e.getPersistentData();
        // Runs once per entity, so repeat calls never re-roll the gender.
        if (nbt.m_128445_(KEY_INIT) == (byte) 1) return;

        nbt.m_128344_(KEY_INIT, (byte) 1);
        nbt.m_128344_(KEY_GENDER, (byte) (random.m_188499_() ? 1 : 0));
    }

    public static boolean isFemale(LivingEntity e) {
        return e.getPersistentData().m_128445_(KEY_GENDER) == (byte) 1;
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
        return e.getPersistentData().m_128445_("TS_Breeding") == (byte) 1;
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
        int ticks = (int) Math.round(req);
        return Math.max(20, ticks);
    }
}
