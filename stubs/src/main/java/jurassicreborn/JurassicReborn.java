// Stand-in for the Jurassic Reborn mod (stubs/: not the real mod): registers a few dinosaur types and a few of the items the diet lists name.
package jurassicreborn;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class JurassicReborn {
    public static final String MOD_ID = "jurassicreborn";
    public static final EntityType<Dinosaur> TYREX = EntityType.register(MOD_ID + ":tyrannosaurus",
            new EntityType<>(Dinosaur::new, "Tyrannosaurus", 1.5f, 2.5f, 100, 10, 0.3));
    public static final EntityType<Dinosaur> VELOCIRAPTOR = EntityType.register(MOD_ID + ":velociraptor",
            new EntityType<>(Dinosaur::new, "Velociraptor", 0.8f, 1.2f, 40, 5, 0.35));
    public static final EntityType<Dinosaur> TRICERATOPS = EntityType.register(MOD_ID + ":triceratops",
            new EntityType<>(Dinosaur::new, "Triceratops", 1.5f, 2.0f, 80, 6, 0.2));
    public static final Item GOAT_RAW = Items.register(MOD_ID + ":goat_raw", new FoodProperties(3, 0.3f));
    public static final Item TYREX_MEAT = Items.register(MOD_ID + ":meat/meat_tyrannosaurus", new FoodProperties(8, 0.8f));
    public static final Item GINKGO_LEAVES = Items.register(MOD_ID + ":ginkgo_leaves", null);

    private JurassicReborn() {
    }

    /** Loads the class, which registers its content. */
    public static void init() {
    }
}
