// Stand-in for Minecraft's MutableComponent (stubs/: not the real game): literal text and its formatting.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<ChatFormatting> style = new ArrayList<>();

    public MutableComponent(String text) {
        this.text = text;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting f) {
        // Only appends to a list, keeping duplicates, while the game merges the format into one
        // Style.
        style.add(f);
        return this;
    }

    public List<ChatFormatting> style() {
        return style;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return style.isEmpty() ? text : style + text;
    }
}
