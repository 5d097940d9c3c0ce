// Stand-in for Minecraft's Component (stubs/: not the real game): chat text with a style.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    String getString();
}
