// Stand-in for Minecraft's RandomSource (stubs/: not the real game), over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    boolean m_188499_();

    static RandomSource create() {
        Random r = new Random();
        return r::nextBoolean;
    }
}
