// Stand-in for Minecraft's Font (stubs/: not the real game): text widths from an AWT font.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    public final int lineHeight = 9;
    /**
     * AWT widths differ from Minecraft's bitmap font.
     */
    private final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);

    /** width */
    public int m_92895_(String s) {
        return s == null ? 0 : metrics.stringWidth(s);
    }

    public java.awt.Font awt() {
        return awt;
    }
}
