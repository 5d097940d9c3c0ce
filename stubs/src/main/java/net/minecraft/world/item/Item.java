// Stand-in for Minecraft's Item (stubs/: not the real game): a kind of item, maybe a food.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

public class Item {
    @Nullable
    private final FoodProperties food;

    public Item(@Nullable FoodProperties food) {
        this.food = food;
    }

    @Nullable
    public FoodProperties m_41473_() {
        return food;
    }

    @Override
    public String toString() {
        // Gives the full id here; the game gives only the path.
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }
}
