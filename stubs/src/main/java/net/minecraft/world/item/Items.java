// Stand-in for Minecraft's Items (stubs/: not the real game): the vanilla items the mod and its diet lists name.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = register("air", null);
    /**
     * Only nutrition and saturation are carried; in the game rotten flesh also has a chance to
     * give Hunger when eaten.
     */
    public static final Item f_42583_ = register("rotten_flesh", new FoodProperties(4, 0.1f));
    public static final Item f_42656_ = register("name_tag", null);
    public static final Item BEEF = register("beef", new FoodProperties(3, 0.3f));
    public static final Item PORKCHOP = register("porkchop", new FoodProperties(3, 0.3f));
    public static final Item MUTTON = register("mutton", new FoodProperties(2, 0.3f));
    public static final Item CHICKEN = register("chicken", new FoodProperties(2, 0.3f));
    public static final Item RABBIT = register("rabbit", new FoodProperties(3, 0.3f));
    public static final Item COD = register("cod", new FoodProperties(2, 0.1f));
    public static final Item SALMON = register("salmon", new FoodProperties(2, 0.1f));
    public static final Item TROPICAL_FISH = register("tropical_fish", new FoodProperties(1, 0.1f));
    public static final Item SWEET_BERRIES = register("sweet_berries", new FoodProperties(2, 0.1f));
    public static final Item GLOW_BERRIES = register("glow_berries", new FoodProperties(2, 0.1f));
    public static final Item CARROT = register("carrot", new FoodProperties(3, 0.6f));
    public static final Item BEETROOT = register("beetroot", new FoodProperties(1, 0.6f));
    public static final Item STICK = register("stick", null);

    public static Item register(String id, FoodProperties food) {
        Item item = new Item(food);
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
