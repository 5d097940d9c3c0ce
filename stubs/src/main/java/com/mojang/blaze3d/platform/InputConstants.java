// Stand-in for Mojang's InputConstants (stubs/: not the real game): key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_R = 82;

    public enum Type { KEYSYM, SCANCODE, MOUSE }

    private InputConstants() {
    }
}
