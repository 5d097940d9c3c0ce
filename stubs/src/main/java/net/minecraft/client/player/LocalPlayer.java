// Stand-in for Minecraft's LocalPlayer (stubs/: not the real game): the one player with a client; here it is the server's player too.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LocalPlayer extends ServerPlayer {
    public LocalPlayer(Level level, String name) {
        super(level, name);
    }

    /** A menu closed by the server closes its screen on the client. */
    @Override
    public void m_6915_() {
        super.m_6915_();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof AbstractContainerScreen<?>) mc.m_91152_(null);
    }
}
