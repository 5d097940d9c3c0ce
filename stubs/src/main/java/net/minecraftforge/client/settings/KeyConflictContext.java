// Stand-in for Forge's KeyConflictContext (stubs/: not the real Forge): IN_GAME is active while no screen is open.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, IN_GAME;

    @Override
    public boolean isActive() {
        return this == UNIVERSAL || Minecraft.m_91087_().f_91080_ == null;
    }
}
