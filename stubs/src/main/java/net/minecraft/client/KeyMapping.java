// Stand-in for Minecraft's KeyMapping (stubs/: not the real game): a named key and the clicks not yet taken.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping implements Comparable<KeyMapping> {
    private final String name;
    private final int keyCode;
    private int clickCount;

    /**
     * Context, type and category are dropped here; Minecraft keeps them.
     */
    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
    }

    public String getName() {
        return name;
    }

    public int keyCode() {
        return keyCode;
    }

    public void click() {
        clickCount++;
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    @Override
    public int compareTo(KeyMapping o) {
        return name.compareTo(o.name);
    }
}
