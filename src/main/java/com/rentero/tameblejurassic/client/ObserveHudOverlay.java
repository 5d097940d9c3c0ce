/*
 * Draws a translucent panel at the top centre for the living entity under the crosshair, only when
 * no screen is open. Only entities registered under the jurassicreborn namespace qualify, and
 * their data comes from the ClientDinoInfo cache. The panel's height is worked out first from
 * which rows and bars will appear, so that layout math must stay in step with the drawing code
 * after it. Torpor and taming bars appear only for knocked-out dinos the viewer doesn't own, and
 * the breeding line appears only for the viewer's own.
 */
package com.rentero.tameblejurassic.client;

import com.rentero.tameblejurassic.network.DinoInfoSyncPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.registries.ForgeRegistries;

/** HUD observe: ten, trang thai va cac thanh HP / Torpor / Taming cua dino dang nhin. */
public final class ObserveHudOverlay implements IGuiOverlay {

    /**
     * Bars are 140x9 and stacked 12 px apart, which leaves a 3 px gap.
     */
    private static final int BAR_W = 140, BAR_H = 9;
    private static final int PANEL_BG = 0x66000000;
    private static final int PANEL_BORDER = 0x33FFFFFF;
    private static final int BAR_BORDER = 0x99000000;
    private static final int WHITE = 0xFFFFFFFF, DIM = 0xFFB0BEC5;
    private static final int LIME = 0xFF69F0AE, VIOLET = 0xFFCE93D8, GRAY = 0xFF9E9E9E, ORANGE = 0xFFFFAB91;
    private static final int PINK = 0xFFF48FB1;
    private static final int MALE_BLUE = 0xFF81D4FA;
    private static final int HP_FILL = 0xFFE53935, HP_BG = 0xFF3A0D0D;
    private static final int TORPOR_FILL = 0xFFAB47BC, TORPOR_BG = 0xFF2A0D33;
    private static final int TAMING_FILL = 0xFF66BB6A, TAMING_BG = 0xFF0E2F10;

    @Override
    public void render(ForgeGui gui, GuiGraphics g,
                       float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = gui.getMinecraft();
        if (mc.f_91074_ == null || mc.f_91074_.m_5833_()) return;
        if (mc.f_91080_ != null) return; // ẩn khi đang mở GUI/inventory
        Entity target = mc.f_91076_;
        if (!(target instanceof LivingEntity dino)) return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(dino.m_6095_());
        // Mobs outside that namespace are ignored even if a cached packet exists for their id.
        if (id == null || !"jurassicreborn".equals(id.m_135827_())) return;

        DinoInfoSyncPacket info = ClientDinoInfo.get(dino.m_19879_());
        int cx = screenWidth / 2, startY = 16;
        if (info == null) {
            centered(g, gui, "Scanning...", cx, startY, DIM);
            return;
        }

        boolean carcass = info.carcass;
        boolean showHp = !carcass;
        // torpor/taming chi hien cho dino KO khong phai cua minh
        boolean showTorpor = info.ko && !carcass && !info.ownedByMe;
        // Taming also needs progress above zero, so a freshly knocked-out dino shows the torpor
        // bar alone.
        boolean showTaming = info.ko && !carcass && !info.ownedByMe && info.tameProgress > 0;

        // dong sinh san chi hien khi co trang thai
        String breedText = null;
        if (info.ownedByMe && !carcass) {
            if (info.pregnantTime > 0) {
                breedText = "Pregnant " + formatTime(info.pregnantTime);
            } else if (info.breedCooldown > 0) {
                breedText = "Resting " + formatTime(info.breedCooldown);
            } else if (info.breedingEnabled) {
                breedText = "Breeding: ON";
            }
        }

        // chiều cao panel tuỳ số bar + dòng status + breed
        int extraTop = (breedText != null) ? 11 : 0;
        // The name sits at startY, status at +11 and the breeding line at +22, so bars start 24 px
        // down, or 35 with a breeding line.
        int barsY = startY + 24 + extraTop;
        // With no bars, -6 pulls endY up so the panel closes just below the status text; n bars
        // take n * 12 - 3 px, so HP plus torpor needs 21.
        int barsH = -6;
        int bars = (showHp ? 1 : 0) + (showTorpor ? 1 : 0) + (showTaming ? 1 : 0);
        if (bars > 0) barsH = bars * 12 - 3;
        int endY = barsY + barsH;

        // tính width tên
        String gSym = (info.female ? " \u2640" : " \u2642");
        int nameW = gui.m_93082_().m_92895_(info.name) + gui.m_93082_().m_92895_(gSym);
        // The width is the wider of bar and name, plus 8 px padding per side; a 160 px name gives
        // 176.
        int pw = Math.max(BAR_W, nameW) + 16;

        // panel mờ
        g.m_280509_(cx - pw / 2, startY - 4, cx + pw / 2, endY + 4, PANEL_BORDER);
        g.m_280509_(cx - pw / 2 + 1, startY - 3, cx + pw / 2 - 1, endY + 3, PANEL_BG);

        int gColor = info.female ? PINK : MALE_BLUE;
        // name + gender
        int tx = cx - nameW / 2, ty = startY;
        g.m_280056_(gui.m_93082_(), info.name, tx, ty, WHITE, true);
        tx += gui.m_93082_().m_92895_(info.name);
        g.m_280056_(gui.m_93082_(), gSym, tx, ty, gColor, true);

        // status line
        String status;
        int statusColor;
        // First match wins; any owner text other than exactly "Someone" on an unowned, conscious
        // dino is shown as Wild.
        if (carcass) {
            status = "Carcass";
            statusColor = GRAY;
        } else if (info.ko) {
            status = "Unconscious";
            statusColor = VIOLET;
        } else if (info.ownedByMe) {
            status = "You";
            statusColor = LIME;
        } else if ("Someone".equals(info.ownerText)) {
            status = "Someone";
            statusColor = ORANGE;
        } else {
            status = "Wild";
            statusColor = DIM;
        }
        centered(g, gui, status, cx, startY + 11, statusColor);

        // dong sinh san cho dino cua minh, truoc bar
        if (breedText != null) {
            centered(g, gui, breedText, cx, startY + 22, PINK);
        }

        // bars
        int barX = cx - BAR_W / 2, y = barsY;
        if (showHp) {
            // Math.max(1.0, ...) avoids a division by zero when maxHealth is 0; the label
            // truncates both values to ints.
            double hp = info.health / Math.max(1.0, info.maxHealth);
            bar(g, barX, y, hp, HP_FILL, HP_BG);
            barLabel(g, gui, (int) info.health + " / " + (int) info.maxHealth, barX, y);
            y += 12;
        }
        if (showTorpor) {
            double ratio = info.torporMax > 0 ? info.torpor / info.torporMax : 0;
            bar(g, barX, y, ratio, TORPOR_FILL, TORPOR_BG);
            barLabel(g, gui, "Torpor " + (int) info.torpor + " / " + (int) info.torporMax, barX, y);
            y += 12;
        }
        if (showTaming) {
            double ratio = (double) info.tameProgress / Math.max(1, info.tameRequired);
            bar(g, barX, y, ratio, TAMING_FILL, TAMING_BG);
            barLabel(g, gui, "Taming " + info.tameProgress + " / " + info.tameRequired, barX, y);
        }
    }

    private static void bar(GuiGraphics g, int x, int y, double ratio, int fill, int bg) {
        if (ratio < 0) ratio = 0;
        if (ratio > 1) ratio = 1;
        g.m_280509_(x - 1, y - 1, x + BAR_W + 1, y + BAR_H + 1, BAR_BORDER);
        g.m_280509_(x, y, x + BAR_W, y + BAR_H, bg);
        g.m_280509_(x, y, x + (int) Math.round(BAR_W * ratio), y + BAR_H, fill);
    }

    /**
     * Coordinates are divided by the 0.75 scale because the text is drawn in a scaled pose. Since
     * tw is the scaled width, tw / (2 * scale) is half the unscaled width, which centers the label
     * on the bar. For a bar at x 100, the centre 170 maps to about 226 in scaled space.
     */
    private void barLabel(GuiGraphics g, ForgeGui gui, String text, int x, int y) {
        float scale = 0.75f;
        int tw = (int) (gui.m_93082_().m_92895_(text) * scale);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(scale, scale, 1f);
        int tx = (int) ((x + BAR_W / 2f) / scale - tw / (2f * scale));
        int ty = (int) ((y + 1.5f) / scale);
        g.m_280056_(gui.m_93082_(), text, tx, ty, WHITE, true);
        g.m_280168_().m_85849_();
    }

    /**
     * Same m:ss conversion as DinoScreen; 1210 ticks is 60 s, shown as "1:00".
     */
    private static String formatTime(int ticks) {
        int total = Math.max(0, ticks / 20);
        return String.format("%d:%02d", total / 60, total % 60);
    }

    private static void centered(GuiGraphics g, ForgeGui gui, String text, int cx, int y, int color) {
        // The left x is cx minus half the text width, using integer division.
        g.m_280056_(gui.m_93082_(), text, cx - gui.m_93082_().m_92895_(text) / 2, y, color, true);
    }
}
