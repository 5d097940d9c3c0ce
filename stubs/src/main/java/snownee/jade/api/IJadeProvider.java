// Stand-in for Jade's IJadeProvider (stubs/: not the real Jade).
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public interface IJadeProvider {
    ResourceLocation getUid();
}
