/*
 * Maps Jurassic Reborn entity ids to the items each one eats, and marks the meat eaters, building
 * both tables once on the first query. Three id groups are paired with three food arrays, and
 * ensureInit passes each pair to register. register resolves the food ids against the Forge item
 * registry and stores one food list under every entity id of that group. Each public query calls
 * ensureInit first, so the tables fill lazily under a lock and are only read after that.
 */
package com.rentero.tameblejurassic.data;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Dữ liệu thức ăn của các loài khủng long Jurassic Reborn.
 *
 * Tra theo resource location của entity (ví dụ {@code jurassicreborn:tyrannosaurus}).
 * Các id item được resolve lùi qua {@link ForgeRegistries} lần dùng đầu tiên;
 * id không có trong registry sẽ bị bỏ qua kèm cảnh báo thay vì gây lỗi.
 */
public final class DinoFoodData {

    /**
     * Prefix for every entity id and mod item id below, so the lookup keys have the form
     * namespace:path.
     */
    public static final String JR_NAMESPACE = "jurassicreborn";

    private static final Logger LOGGER = LogUtils.getLogger();

    /** entity id -> các item thức ăn (thứ tự xuất hiện trong các mảng dưới đây). */
    private static final Map<ResourceLocation, List<Item>> FOOD_MAP = new HashMap<>();
    /** Các entity id thuộc nhóm ăn thịt. */
    private static final Set<ResourceLocation> CARNIVORES = new HashSet<>();

    /**
     * Guarded by the class lock through ensureInit. Once set, it stays true for the rest of the
     * run.
     */
    private static boolean initialized = false;

    /**
     * Entity ids that receive CARNIVORE_FOODS and also go into CARNIVORES. There are 35 of them,
     * so the first log line reports 35 entity ids with 35 meat eaters.
     */
    private static final String[] CARNIVORE_IDS = {
            JR_NAMESPACE + ":achillobator", JR_NAMESPACE + ":allosaurus",
            JR_NAMESPACE + ":alvarezsaurus", JR_NAMESPACE + ":baryonyx",
            JR_NAMESPACE + ":beelzebufo", JR_NAMESPACE + ":carcharodontosaurus",
            JR_NAMESPACE + ":carnotaurus", JR_NAMESPACE + ":cearadactylus",
            JR_NAMESPACE + ":ceratosaurus", JR_NAMESPACE + ":coelurus",
            JR_NAMESPACE + ":compsognathus", JR_NAMESPACE + ":dilophosaurus",
            JR_NAMESPACE + ":dimetrodon", JR_NAMESPACE + ":dimorphodon",
            JR_NAMESPACE + ":gallimimus", JR_NAMESPACE + ":giganotosaurus",
            JR_NAMESPACE + ":guanlong", JR_NAMESPACE + ":herrerasaurus",
            JR_NAMESPACE + ":hyaenodon", JR_NAMESPACE + ":kairuku",
            JR_NAMESPACE + ":ludodactylus", JR_NAMESPACE + ":majungasaurus",
            JR_NAMESPACE + ":metriacanthosaurus", JR_NAMESPACE + ":postosuchus",
            JR_NAMESPACE + ":proceratosaurus", JR_NAMESPACE + ":rugops",
            JR_NAMESPACE + ":segisaurus", JR_NAMESPACE + ":smilodon",
            JR_NAMESPACE + ":spinosaurus", JR_NAMESPACE + ":suchomimus",
            JR_NAMESPACE + ":titanis", JR_NAMESPACE + ":troodon",
            JR_NAMESPACE + ":tropeognathus", JR_NAMESPACE + ":tyrannosaurus",
            JR_NAMESPACE + ":velociraptor",
    };

    /**
     * Entity ids that receive HERBIVORE_FOODS but stay out of CARNIVORES. After this group the
     * running log total is 35 + 39 = 74 entity ids.
     */
    private static final String[] HERBIVORE_IDS = {
            JR_NAMESPACE + ":ankylosaurus", JR_NAMESPACE + ":apatosaurus",
            JR_NAMESPACE + ":arsinoitherium", JR_NAMESPACE + ":brachiosaurus",
            JR_NAMESPACE + ":camarasaurus", JR_NAMESPACE + ":chasmosaurus",
            JR_NAMESPACE + ":chilesaurus", JR_NAMESPACE + ":corythosaurus",
            JR_NAMESPACE + ":deinotherium", JR_NAMESPACE + ":diplodocus",
            JR_NAMESPACE + ":dodo", JR_NAMESPACE + ":dreadnoughtus",
            JR_NAMESPACE + ":edmontosaurus", JR_NAMESPACE + ":elasmotherium",
            JR_NAMESPACE + ":hypsilophodon", JR_NAMESPACE + ":lambeosaurus",
            JR_NAMESPACE + ":leaellynasaura", JR_NAMESPACE + ":leptictidium",
            JR_NAMESPACE + ":maiasaura", JR_NAMESPACE + ":mamenchisaurus",
            JR_NAMESPACE + ":mammoth", JR_NAMESPACE + ":megatherium",
            JR_NAMESPACE + ":microceratus", JR_NAMESPACE + ":mussaurus",
            JR_NAMESPACE + ":nigersaurus", JR_NAMESPACE + ":ornithomimus",
            JR_NAMESPACE + ":othnielia", JR_NAMESPACE + ":oviraptor",
            JR_NAMESPACE + ":pachycephalosaurus", JR_NAMESPACE + ":paraceratherium",
            JR_NAMESPACE + ":parasaurolophus", JR_NAMESPACE + ":patagotitan",
            JR_NAMESPACE + ":protoceratops", JR_NAMESPACE + ":sinoceratops",
            JR_NAMESPACE + ":stegosaurus", JR_NAMESPACE + ":styracosaurus",
            JR_NAMESPACE + ":therizinosaurus", JR_NAMESPACE + ":triceratops",
            JR_NAMESPACE + ":vectipelta",
    };

    /**
     * Entity ids that receive PISCIVORE_FOODS. They are registered with carnivore set to false, so
     * isCarnivore returns false for them even though they eat fish.
     */
    private static final String[] PISCIVORE_IDS = {
            JR_NAMESPACE + ":dunkleosteus", JR_NAMESPACE + ":livyatan",
            JR_NAMESPACE + ":megalodon", JR_NAMESPACE + ":megapiranha",
            JR_NAMESPACE + ":orthioceras", JR_NAMESPACE + ":parapuzosia",
            JR_NAMESPACE + ":perisphinctes", JR_NAMESPACE + ":titanites",
            JR_NAMESPACE + ":tylosaurus", JR_NAMESPACE + ":zhenyuanopterus",
    };

    /**
     * Item ids shared by every carnivore. Their order here is the order getFoods returns, minus
     * any id the item registry does not hold.
     */
    private static final String[] CARNIVORE_FOODS = {
            // Thịt vanilla
            "minecraft:beef", "minecraft:porkchop", "minecraft:mutton",
            "minecraft:chicken", "minecraft:rabbit",
            JR_NAMESPACE + ":goat_raw",
            // Thịt riêng từng loài của JR
            JR_NAMESPACE + ":meat/meat_microraptor", JR_NAMESPACE + ":meat/meat_brachinosaurus",
            JR_NAMESPACE + ":meat/meat_achillobator", JR_NAMESPACE + ":meat/meat_ankylosaurus",
            JR_NAMESPACE + ":meat/meat_dilophosaurus", JR_NAMESPACE + ":meat/meat_compsognathus",
            JR_NAMESPACE + ":meat/meat_gallimimus", JR_NAMESPACE + ":meat/meat_carnotaurus",
            JR_NAMESPACE + ":meat/meat_giganotosaurus", JR_NAMESPACE + ":meat/meat_parasaurolophus",
            JR_NAMESPACE + ":meat/meat_indominus", JR_NAMESPACE + ":meat/meat_majungasaurus",
            JR_NAMESPACE + ":meat/meat_pteranodon", JR_NAMESPACE + ":meat/meat_rugops",
            JR_NAMESPACE + ":meat/meat_segisaurus", JR_NAMESPACE + ":meat/meat_triceratops",
            JR_NAMESPACE + ":meat/meat_tyrannosaurus", JR_NAMESPACE + ":meat/meat_stegosaurus",
            JR_NAMESPACE + ":meat/meat_spinosaurus", JR_NAMESPACE + ":meat/meat_hypsilophodon",
            JR_NAMESPACE + ":meat/meat_dodo", JR_NAMESPACE + ":meat/meat_leptictidium",
            JR_NAMESPACE + ":meat/meat_microceratus", JR_NAMESPACE + ":meat/meat_apatosaurus",
            JR_NAMESPACE + ":meat/meat_othnielia", JR_NAMESPACE + ":meat/meat_dimorphodon",
            JR_NAMESPACE + ":meat/meat_tylosaurus", JR_NAMESPACE + ":meat/meat_ludodactylus",
            JR_NAMESPACE + ":meat/meat_protoceratops", JR_NAMESPACE + ":meat/meat_tropeognathus",
            JR_NAMESPACE + ":meat/meat_leaellyasaura", JR_NAMESPACE + ":meat/meat_herrerasaurus",
            JR_NAMESPACE + ":meat/meat_therizinosaurus", JR_NAMESPACE + ":meat/meat_baryonyx",
            JR_NAMESPACE + ":meat/meat_cearadactylus", JR_NAMESPACE + ":meat/meat_mamenchisaurus",
            JR_NAMESPACE + ":meat/meat_chasmosaurus", JR_NAMESPACE + ":meat/meat_corythosaurus",
            JR_NAMESPACE + ":meat/meat_edmontosaurus", JR_NAMESPACE + ":meat/meat_lambeosaurus",
            JR_NAMESPACE + ":meat/meat_metriacanthosaurus", JR_NAMESPACE + ":meat/meat_moganopterus",
            JR_NAMESPACE + ":meat/meat_ornithomimus", JR_NAMESPACE + ":meat/meat_zhenyuanopterus",
            JR_NAMESPACE + ":meat/meat_troodon", JR_NAMESPACE + ":meat/meat_pachycephalosaurus",
            JR_NAMESPACE + ":meat/meat_oviraptor", JR_NAMESPACE + ":meat/meat_alvarezsaurus",
            JR_NAMESPACE + ":meat/meat_beelzebufo", JR_NAMESPACE + ":meat/meat_ceratosaurus",
            JR_NAMESPACE + ":meat/meat_proceratosaurus", JR_NAMESPACE + ":meat/meat_carcharodontosaurus",
            JR_NAMESPACE + ":meat/meat_chilesaurus", JR_NAMESPACE + ":meat/meat_crassigyrinus",
            JR_NAMESPACE + ":meat/meat_guanlong", JR_NAMESPACE + ":meat/meat_diplocaulus",
            JR_NAMESPACE + ":meat/meat_hyaenodon", JR_NAMESPACE + ":meat/meat_postosuchus",
            JR_NAMESPACE + ":meat/meat_styracosaurus", JR_NAMESPACE + ":meat/meat_suchomimus",
            JR_NAMESPACE + ":meat/meat_allosaurus", JR_NAMESPACE + ":meat/meat_mammoth",
            JR_NAMESPACE + ":meat/meat_mawsonia", JR_NAMESPACE + ":meat/meat_indoraptor",
            JR_NAMESPACE + ":meat/meat_dreadnoughtus", JR_NAMESPACE + ":meat/meat_sinoceratops",
            JR_NAMESPACE + ":meat/meat_arsinoitherium", JR_NAMESPACE + ":meat/meat_deinotherium",
            JR_NAMESPACE + ":meat/meat_elasmotherium", JR_NAMESPACE + ":meat/meat_megatherium",
            JR_NAMESPACE + ":meat/meat_smilodon", JR_NAMESPACE + ":meat/meat_raphusrex",
            JR_NAMESPACE + ":meat/meat_titanis", JR_NAMESPACE + ":meat/meat_spinoraptor",
            JR_NAMESPACE + ":meat/meat_diplodocus", JR_NAMESPACE + ":meat/meat_ankylodocus",
            JR_NAMESPACE + ":meat/meat_camarasaurus", JR_NAMESPACE + ":meat/meat_dimetrodon",
            JR_NAMESPACE + ":meat/meat_vectipelta", JR_NAMESPACE + ":meat/meat_paraceratherium",
            JR_NAMESPACE + ":meat/meat_livyatan", JR_NAMESPACE + ":meat/meat_nigersaurus",
            JR_NAMESPACE + ":meat/meat_kairuku", JR_NAMESPACE + ":meat/meat_deinosuchus",
            JR_NAMESPACE + ":meat/meat_maiasaura", JR_NAMESPACE + ":meat/meat_patagotitan",
    };

    /**
     * With all eight ids present in the item registry, the herbivore log line reports 8 items.
     */
    private static final String[] HERBIVORE_FOODS = {
            // Các loại lá của JR, cùng quả và rau vanilla.
            JR_NAMESPACE + ":ginkgo_leaves", JR_NAMESPACE + ":calamites_leaves",
            JR_NAMESPACE + ":araucaria_leaves", JR_NAMESPACE + ":phoenix_leaves",
            "minecraft:sweet_berries", "minecraft:glow_berries",
            "minecraft:carrot", "minecraft:beetroot",
    };

    /**
     * Three fish ids for the piscivore group, so its log line reports at most 3 items.
     */
    private static final String[] PISCIVORE_FOODS = {
            "minecraft:cod", "minecraft:salmon", "minecraft:tropical_fish",
    };

    /**
     * Only static lookups are offered, so no instance is ever created.
     */
    private DinoFoodData() {
    }

    /**
     * Synchronized, so the first caller fills both tables while any other caller waits. Because
     * later readers also pass through this lock, they see the filled maps. Items are resolved only
     * on this one call: an item that joins the registry later never reaches the lists.
     */
    private static synchronized void ensureInit() {
        if (initialized) {
            return;
        }
        // The flag is set before the groups are registered, so the fill is attempted at most once
        // per run.
        initialized = true;
        // Order matters when an id appears in more than one group. put keeps the foods of the last
        // group, while CARNIVORES keeps an id once an earlier carnivore call adds it.
        register(CARNIVORE_IDS, true, CARNIVORE_FOODS);
        register(HERBIVORE_IDS, false, HERBIVORE_FOODS);
        register(PISCIVORE_IDS, false, PISCIVORE_FOODS);
    }

    /**
     * Resolves the food ids once per group and then stores that single list object under every
     * entity id of the group. A caller who changes the list from getFoods therefore changes it for
     * the whole group.
     */
    private static void register(String[] entityIds, boolean carnivore, String... itemIds) {
        // Built fresh on each call, so each group has its own list. An empty list is still stored
        // if no food id resolves.
        List<Item> foods = new ArrayList<>();
        for (String id : itemIds) {
            // A null result skips the id. For food ids it takes the warning branch below, and for
            // entity ids it takes the continue further down.
            ResourceLocation rl = ResourceLocation.m_135820_(id);
            // Checking containsKey before getValue means that only ids present in the registry add
            // an Item. Every other id is logged and left out.
            if (rl != null && ForgeRegistries.ITEMS.containsKey(rl)) {
                foods.add(ForgeRegistries.ITEMS.getValue(rl));
            } else {
                LOGGER.warn("[TamebleJurassic] KHONG tim thay item trong registry: {}", id);
            }
        }
        // Entity ids are not filtered by the entity registry. They are only looked up there so
        // that an absent one can be reported.
        for (String id : entityIds) {
            ResourceLocation rl = ResourceLocation.m_135820_(id);
            if (rl == null) {
                continue;
            }
            boolean typeExists = ForgeRegistries.ENTITY_TYPES.containsKey(rl);
            // Because the entry is stored even when typeExists is false, isSupported and getFoods
            // answer for species whose entity type is not in the registry.
            FOOD_MAP.put(rl, foods);   // vẫn đăng ký dù entity chưa có trong registry
            // Only the first group is called with carnivore set to true, so CARNIVORES ends up
            // holding at most the 35 carnivore ids.
            if (carnivore) {
                CARNIVORES.add(rl);
            }
            if (!typeExists) {
                LOGGER.warn("[TamebleJurassic] Entity chua co trong registry: {}", rl);
            }
        }
        // Tóm tắt số lượng đã nạp.
        LOGGER.info("[TamebleJurassic] Da nap {} entity ID ({} an thit), nhom thuc an: {} mon",
                FOOD_MAP.size(), CARNIVORES.size(), foods.size());
    }

    /**
     * True for any id listed in the three groups, whether or not its entity type or any of its
     * foods resolved. For an unlisted id, including null, HashMap.containsKey returns false.
     */
    public static boolean isSupported(ResourceLocation entityId) {
        ensureInit();
        return FOOD_MAP.containsKey(entityId);
    }

    /**
     * Returns the group's stored list in array order, or the immutable empty List.of() for an
     * unlisted id. The result is never null.
     */
    public static List<Item> getFoods(ResourceLocation entityId) {
        ensureInit();
        return FOOD_MAP.getOrDefault(entityId, List.of());
    }

    /**
     * Membership in CARNIVORES alone decides the answer, so herbivores, piscivores and unlisted
     * ids all give false.
     */
    public static boolean isCarnivore(ResourceLocation entityId) {
        ensureInit();
        return CARNIVORES.contains(entityId);
    }
}
