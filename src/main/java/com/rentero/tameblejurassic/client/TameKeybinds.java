/*
 * Holds the one key mapping that OpenDinoGuiClientHandler polls each client tick and
 * TameClientSetup registers; the two translation keys name the binding and its category.
 */
package com.rentero.tameblejurassic.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

/** Phim mo cua so dino dang nhin (mac dinh R). */
public final class TameKeybinds {

    public static final KeyMapping OPEN_GUI = new KeyMapping(
            "key.tameble_jurassic.open_dino_gui",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_R,
            "key.categories.tameble_jurassic");

    private TameKeybinds() {
    }
}
