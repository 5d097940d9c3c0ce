package com.rentero.tameblejurassic.event;

import com.mojang.logging.LogUtils;
import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoBreedNbt;
import com.rentero.tameblejurassic.data.DinoKnockout;
import com.rentero.tameblejurassic.data.DinoRootNbt;
import com.rentero.tameblejurassic.stats.DinoStats;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Sinh san. Moi {@value #SCAN_INTERVAL} tick, mot con cai da thuan (du tuoi, khong
 * mang thai, khong cooldown) tim con duc cung loai, cung chu trong vong
 * {@value #MATE_RANGE} block de ghep doi.
 *
 * <p>Khi ghep doi: luu NBT con non vao danh sach {@code Children} cua con cai,
 * dat {@code PregnantTime} cho con cai va {@code BreedCooldown} cho ca hai.</p>
 *
 * <p>{@code finalizeSpawn} cua con non duoc try-catch rieng; loi duoc ghi log
 * va bo qua.</p>
 */
public final class BreedingEventHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * With the offset by entity id, each entity scans once every 40 ticks, and different entities
     * scan on different ticks.
     */
    private static final int SCAN_INTERVAL = 40;
    /**
     * Inflation used for the bounding box, so the reach is measured from the box edges rather than
     * from the centre.
     */
    private static final double MATE_RANGE = 8.0;

    private BreedingEventHandler() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity female = event.getEntity();
        if (female.m_9236_().f_46443_) return;
        // Example: tick 37 with id 3 gives 40 % 40 = 0, so this entity scans on that tick.
        if (((female.f_19797_ + female.m_19879_()) % SCAN_INTERVAL) != 0) return;

        ResourceLocation species = ForgeRegistries.ENTITY_TYPES.getKey(female.m_6095_());
        if (species == null || !TameableConfig.isTameable(species)) return;
        // Uninitialized or breeding-disabled dinos neither breed nor get scanned as females.
        if (!DinoStats.isInitialized(female)) return;
        if (!DinoStats.isBreedingEnabled(female)) return;
        if (DinoKnockout.isKO(female)) return;

        DinoRootNbt.RootState femaleState = DinoRootNbt.readState(female);
        if (femaleState.carcass()) return;
        // Bo qua neu root ghi ro la duc (IsMale=1)
        if (femaleState.hasMale() && femaleState.male()) return;
        if (!DinoStats.isFemale(female)) return;

        UUID owner = femaleState.owner();
        if (owner == null && female.getPersistentData().m_128403_("OwnerUUID")) {
            owner = female.getPersistentData().m_128342_("OwnerUUID");
        }
        // Wild dinos never breed, because pairing requires both partners to share an owner.
        if (owner == null) return;

        DinoBreedNbt.BreedState femaleBreed = DinoBreedNbt.readBreed(female);
        if (femaleBreed.pregnantTime() > 0) return;   // dang mang thai
        // A non-empty Children list blocks new pairing even after PregnantTime has reached 0.
        if (femaleBreed.childrenCount() > 0) return;  // dang co con
        if (femaleBreed.breedCooldown() > 0) return;  // dang cooldown
        // The minimum age is measured against the root DinosaurAge value in ticks.
        if (femaleBreed.dinosaurAge() < TameableConfig.breedMinAgeTicks()) return;

        LivingEntity male = findMate(female, owner);
        if (male == null) return;

        breed(female, male, owner, species);
    }

    private static LivingEntity findMate(LivingEntity female, UUID owner) {
        // The candidate filter requires the exact same entity type, so different species never
        // pair.
        AABB box = female.m_20191_().m_82400_(MATE_RANGE);
        List<LivingEntity> near = female.m_9236_().m_6443_(
                LivingEntity.class, box,
                e -> e != female && e.m_6095_() == female.m_6095_());
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity cand : near) {
            if (!DinoStats.isInitialized(cand)) continue;
            if (!DinoStats.isBreedingEnabled(cand)) continue;
            if (DinoKnockout.isKO(cand)) continue;
            DinoRootNbt.RootState st = DinoRootNbt.readState(cand);
            if (st.carcass()) continue;
            // A root that says IsMale=0 excludes the candidate. When the key is missing, only
            // DinoStats decides.
            if (st.hasMale() && !st.male()) continue;  // root ghi ro la cai
            if (DinoStats.isFemale(cand)) continue;
            UUID candOwner = st.owner();
            if (candOwner == null && cand.getPersistentData().m_128403_("OwnerUUID")) {
                candOwner = cand.getPersistentData().m_128342_("OwnerUUID");
            }
            // owner is non-null here, so candidates without an owner always fail this check.
            if (!owner.equals(candOwner)) continue;
            DinoBreedNbt.BreedState br = DinoBreedNbt.readBreed(cand);
            // Males are not checked for pregnancy or children, only for cooldown and age.
            if (br.breedCooldown() > 0) continue;
            if (br.dinosaurAge() < TameableConfig.breedMinAgeTicks()) continue;
            // Squared distance is enough to find the nearest candidate. Ties keep the first
            // candidate found.
            double dist = cand.m_20280_(female);
            if (dist < bestDist) {
                bestDist = dist;
                best = cand;
            }
        }
        return best;
    }

    private static void breed(LivingEntity female, LivingEntity male, UUID owner, ResourceLocation species) {
        // Spawning the child and showing particles need a ServerLevel. On any other level,
        // breeding silently does nothing.
        if (!(female.m_9236_() instanceof ServerLevel level)) return;
        // Chi tao NBT con non, khong dua entity vao world
        CompoundTag childTag = buildChildTag(level, female, male, owner);
        // When the child data cannot be built, neither parent gets a cooldown, so the pair can
        // retry on the next scan.
        if (childTag == null) {
            LOGGER.warn("[TamebleJurassic] Khong tao duoc NBT con non cho {}", species);
            return;
        }
        int pregnancy = TameableConfig.pregnancyTicks();
        int cooldown = TameableConfig.breedCooldownTicks();
        // Dat marker mang thai + luu con vao con cai; con duc chi nhan cooldown
        DinoRootNbt.apply(female, tag -> {
            // Copies the list before adding so the change is made on a detached list and then put
            // back under Children.
            ListTag children = tag.m_128437_("Children", 10).m_6426_();
            children.add(childTag);
            tag.m_128365_("Children", children);
            // The female gets both pregnancy and cooldown in one root write.
            tag.m_128405_("PregnantTime", pregnancy);
            tag.m_128405_("BreedCooldown", cooldown);
        });
        DinoRootNbt.apply(male, tag -> tag.m_128405_("BreedCooldown", cooldown));

        level.m_8767_(ParticleTypes.f_123750_,
                female.m_20185_(), female.m_20186_() + female.m_20206_() * 0.8, female.m_20189_(),
                10, 0.5, 0.5, 0.5, 0.05);
        // The message is sent only when the owner is in this level. An offline owner just gets the
        // log line.
        Player ownerPlayer = level.m_46003_(owner);
        if (ownerPlayer != null) {
            ownerPlayer.m_213846_(Component.m_237113_(
                    "Breeding success! " + female.m_6095_().m_20676_().getString() + " is now pregnant.")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
        }
        LOGGER.info("[TamebleJurassic] GHEP DOI: {}, thai ky {}s, chu={}",
                species, pregnancy / 20, owner);
    }

    /**
     * Tao NBT cho con non tu mot entity ao cung loai voi me. Xoa du lieu vi tri/UUID,
     * reset tuoi/mang thai/cooldown va dat owner. Khong dua entity vao world.
     */
    private static CompoundTag buildChildTag(ServerLevel level, LivingEntity mother,
                                              LivingEntity father, UUID owner) {
        // Tao entity ao chi de lay save data.
        Entity created = mother.m_6095_().m_20615_(level);
        // A type that does not create a LivingEntity gives null, which breed() logs and aborts on.
        if (!(created instanceof LivingEntity child)) return null;

        // finalizeSpawn voi try-catch rieng de tranh crash
        try {
            if (child instanceof Mob mob) {
                DifficultyInstance diff = level.m_6436_(mother.m_20183_());
                mob.m_6518_(level, diff, MobSpawnType.BREEDING, null, null);
            }
        } catch (Throwable t) {
            LOGGER.warn("[TamebleJurassic] finalizeSpawn con non loi (bo qua): {}", t.toString());
        }

        // Lay save data cua con
        CompoundTag tag = child.m_20240_(new CompoundTag());

        // Huy entity ao
        child.m_146870_();

        // XOA UUID, Pos, Motion, Rotation... de khi spawn se duoc gan UUID va vi tri moi.
        tag.m_128473_("UUID");
        tag.m_128473_("Pos");
        tag.m_128473_("Motion");
        tag.m_128473_("Rotation");
        tag.m_128473_("Brain");
        tag.m_128473_("HurtByTimestamp");
        tag.m_128473_("LeashingEntities");
        tag.m_128473_("Relationships");
        // Clears any inherited Children so a newborn is not treated as carrying offspring.
        tag.m_128473_("Children");
        tag.m_128473_("Trackers");
        tag.m_128473_("OwnerUUID");

        // RESET stats ve con non
        tag.m_128405_("DinosaurAge", 0);
        tag.m_128405_("PregnantTime", 0);
        tag.m_128405_("BreedCooldown", 0);

        // Dat owner (ForgeData + root)
        CompoundTag forge = tag.m_128469_("ForgeData");
        forge.m_128362_("OwnerUUID", owner);
        tag.m_128365_("ForgeData", forge);
        tag.m_128359_("OwnerUUID", owner.toString());

        return tag;
    }
}
