// Stand-in for Forge's IForgeRegistry (stubs/: not the real Forge): values by id, and ids by value.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public interface IForgeRegistry<V> {
    boolean containsKey(ResourceLocation key);

    @Nullable
    V getValue(ResourceLocation key);

    @Nullable
    ResourceLocation getKey(V value);

    void register(ResourceLocation key, V value);
}
