// Stand-in for Minecraft's client (stubs/: not the real game): the local player, the crosshair, keys, the open screen and frames.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
    /** The GUI size of the window, and the pixels per GUI unit in a frame. */
    public static final int WIDTH = 427, HEIGHT = 240, GUI_SCALE = 2;
    private static final double PICK_RANGE = 3.0;
    private static Minecraft instance;

    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public Entity f_91076_;
    @Nullable
    public Screen f_91080_;
    public final Font font = new Font();
    public final ForgeGui gui = new ForgeGui(this);
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();
    /** The lines of the Jade tooltip for the crosshair entity, empty when none. */
    public List<Component> jadeTooltip = List.of();
    public boolean shiftDown;
    private int mouseX = -1, mouseY = -1;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen: a closed menu screen closes the player's menu too. */
    public void m_91152_(@Nullable Screen screen) {
        // Unlike Minecraft, a null screen stays null here; no title or death screen replaces it.
        Screen old = f_91080_;
        f_91080_ = screen;
        if (old != null && old != screen) {
            old.m_7861_();
            if (old instanceof AbstractContainerScreen<?> && f_91074_ != null) f_91074_.m_6915_();
        }
        if (screen != null) screen.m_6575_(this, WIDTH, HEIGHT);
    }

    /** One client tick: the crosshair entity, then ClientTickEvent START and END. */
    public void tick() {
        f_91076_ = null;
        if (f_91074_ != null) {
            Vec3 eye = f_91074_.m_20299_(1f), look = f_91074_.m_20252_(1f).m_82490_(PICK_RANGE);
            EntityHitResult hit = ProjectileUtil.m_37287_(f_91074_, eye, eye.m_82549_(look),
                    f_91074_.m_20191_().m_82369_(look).m_82400_(1.0), e -> !e.m_5833_(), PICK_RANGE * PICK_RANGE);
            if (hit != null) f_91076_ = hit.m_82443_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // Nothing runs between START and END here, unlike Minecraft, which runs the whole tick
        // between them.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press: one click on each registered mapping bound to the key. */
    public void pressKey(int keyCode) {
        for (KeyMapping k : keyMappings) if (k.keyCode() == keyCode) k.click();
    }

    /** A left click at GUI coordinates, with or without shift; true when the screen took it. */
    public boolean click(double x, double y, boolean shift) {
        mouseX = (int) x;
        mouseY = (int) y;
        shiftDown = shift;
        try {
            return f_91080_ != null && f_91080_.m_6375_(x, y, 0);
        } finally {
            shiftDown = false;
        }
    }

    /** A frame: the overlays and the Jade tooltip with no screen open, else the screen. */
    public GuiGraphics frame() {
        GuiGraphics g = new GuiGraphics(new BufferedImage(WIDTH * GUI_SCALE, HEIGHT * GUI_SCALE, BufferedImage.TYPE_INT_ARGB), GUI_SCALE);
        g.m_280509_(0, 0, WIDTH, HEIGHT, 0xFF6B8E4E);
        if (f_91080_ != null) {
            f_91080_.m_88315_(g, mouseX, mouseY, 1f);
            return g;
        }
        overlays.values().forEach(o -> o.render(gui, g, 1f, WIDTH, HEIGHT));
        int y = 4;
        for (Component line : jadeTooltip) {
            g.m_280509_(WIDTH / 2 - 60, y - 2, WIDTH / 2 + 60, y + 9, 0xAA000000);
            g.m_280056_(font, line.getString(), WIDTH / 2 - font.m_92895_(line.getString()) / 2, y, 0xFFFFFFFF, true);
            y += 11;
        }
        return g;
    }
}
