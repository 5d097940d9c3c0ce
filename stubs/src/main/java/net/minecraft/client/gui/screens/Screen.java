// Stand-in for Minecraft's Screen (stubs/: not the real game): a full-window screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    /** init: sizes the screen to the window. */
    public final void m_6575_(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96547_ = mc.font;
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {
    }

    /** renderBackground: darkens the world behind. */
    public void m_280273_(GuiGraphics g) {
        // Flat colour; Minecraft fades down to 0xD0101010.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** hasShiftDown */
    public static boolean m_96638_() {
        // True only during Minecraft.click here, never from the keyboard.
        return Minecraft.m_91087_().shiftDown;
    }

    /** removed: the screen was closed. */
    public void m_7861_() {
    }
}
