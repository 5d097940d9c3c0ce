// Stand-in for Minecraft's GuiGraphics (stubs/: not the real game): paints on an image and keeps, in order, the text it drew.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** A string as drawn, at GUI coordinates. */
    public record Text(String text, int x, int y, int color) {}

    private final BufferedImage image;
    private final Graphics2D g;
    private final int guiScale;
    private final PoseStack pose = new PoseStack();
    private final List<Text> texts = new ArrayList<>();

    public GuiGraphics(BufferedImage image, int guiScale) {
        this.image = image;
        this.guiScale = guiScale;
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public BufferedImage image() {
        return image;
    }

    public List<Text> texts() {
        return texts;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    private int px(double v, int axis) {
        return (int) Math.round(v * pose.scale()[axis] * guiScale);
    }

    /** fill: a rectangle in ARGB colour, blended over what is there. */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        g.setColor(new Color(color, true));
        int x = px(Math.min(minX, maxX), 0), y = px(Math.min(minY, maxY), 1);
        g.fillRect(x, y, px(Math.max(minX, maxX), 0) - x, px(Math.max(minY, maxY), 1) - y);
    }

    /** drawString: a colour with no alpha is drawn opaque; returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        texts.add(new Text(text, x, y, color));
        g.setFont(font.awt().deriveFont(font.awt().getSize2D() * pose.scale()[0] * guiScale));
        if (dropShadow) {
            g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g.drawString(text, px(x + 1, 0), px(y + 8, 1));
        }
        g.setColor(new Color(color, true));
        g.drawString(text, px(x, 0), px(y + 7, 1));
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    /** renderTooltip: the text in a dark box beside the mouse. */
    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        int w = font.m_92895_(text.getString());
        // Unlike Minecraft, the box has no border and is not moved to stay on screen.
        m_280509_(mouseX + 9, mouseY - 15, mouseX + w + 15, mouseY - 2, 0xF0100010);
        m_280056_(font, text.getString(), mouseX + 12, mouseY - 12, 0xFFFFFFFF, true);
    }
}
