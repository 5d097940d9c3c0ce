// Stand-in for Forge's ForgeRegistries (stubs/: not the real Forge): the registries the mod reads.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

/**
 * These registries start empty and take entries at any time, while Forge's hold the game's own
 * entries and lock once loading ends.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new Registry<>("item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Registry<>("entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new Registry<>("menu");

    private ForgeRegistries() {
    }

    private static final class Registry<V> implements IForgeRegistry<V> {
        private final String name;
        private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> byValue = new java.util.IdentityHashMap<>();

        Registry(String name) {
            this.name = name;
        }

        @Override
        public boolean containsKey(ResourceLocation key) {
            return byKey.containsKey(key);
        }

        @Override
        public V getValue(ResourceLocation key) {
            return byKey.get(key);
        }

        @Override
        public ResourceLocation getKey(V value) {
            return byValue.get(value);
        }

        @Override
        public synchronized void register(ResourceLocation key, V value) {
            if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate " + name + " id " + key);
            byKey.put(key, value);
            byValue.put(value, key);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
