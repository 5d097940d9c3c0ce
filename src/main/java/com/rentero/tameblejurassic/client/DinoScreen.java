/*
 * Container screen for DinoMenu, drawn entirely with flat rectangles and text instead of a
 * texture. The background pass paints the header panel and slot grids. The main render pass adds
 * the dino's name, sex letter and owner text, then either a MATE toggle for a tamed view or torpor
 * and taming bars for a knocked-out wild dino. All dino data comes from the ClientDinoInfo cache
 * keyed by entity id, so "Scanning..." shows until a sync arrives. A MATE click only sends a
 * BreedingPacket, and the button changes once a newer packet lands in the cache.
 */
package com.rentero.tameblejurassic.client;

import com.rentero.tameblejurassic.inventory.DinoMenu;
import com.rentero.tameblejurassic.network.BreedingPacket;
import com.rentero.tameblejurassic.network.DinoInfoSyncPacket;
import com.rentero.tameblejurassic.network.TameNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class DinoScreen extends AbstractContainerScreen<DinoMenu> {

    private static final int BG_DARK = 0xFF202226;
    private static final int BG_PANEL = 0xFF2B2E34;
    private static final int SLOT_BG = 0xFF15161A;
    private static final int SLOT_BORDER = 0xFF3A3E46;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int DIM = 0xFFAAAAAA;
    private static final int GREEN = 0xFF55FF55;
    private static final int PURPLE = 0xFFB04ED9;
    private static final int PINK = 0xFFFF6EB4;
    // mau cho giong duc
    private static final int MALE_BLUE = 0xFF64B5F6;

    // vi tri / do rong nut MATE
    private static final int MATE_X = 74;
    /**
     * The MATE box spans x 74 to 117 from the screen's left edge; drawMateButton and the click
     * handler both read these constants.
     */
    private static final int MATE_W = 44;

    public DinoScreen(DinoMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // 176 and 226 are the extents the background pass uses (x0 + 176, y0 + 226), tall enough
        // for the hotbar row at y 205 plus its 18 px cell.
        this.f_97726_ = 176;
        this.f_97727_ = 226;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partial, int mouseX, int mouseY) {
        // The header panel is inset 4 px from the sides and top and ends at y0 + 80, leaving room
        // for the labels drawn at y 83 and 133.
        int x0 = f_97735_, y0 = f_97736_;
        // nen toan cua so + bang chinh
        g.m_280509_(x0, y0, x0 + f_97726_, y0 + f_97727_, BG_DARK);
        g.m_280509_(x0 + 4, y0 + 4, x0 + f_97726_ - 4, y0 + 80, BG_PANEL);

        // Dino Inventory (2x9), Inventory (3x9 + hotbar)
        slotGrid(g, x0 + 8, y0 + 94, 2, 9);
        slotGrid(g, x0 + 8, y0 + 145, 3, 9);
        slotGrid(g, x0 + 8, y0 + 205, 1, 9);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // tat nhan mac dinh
    }

    private static void slotGrid(GuiGraphics g, int x, int y, int rows, int cols) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Cells are 18 px apart. The first rectangle is one pixel larger on every side
                // than the second, giving a border around a 16x16 cell; for example c = 2 gives sx
                // = x + 36.
                int sx = x + c * 18, sy = y + r * 18;
                g.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, SLOT_BORDER);
                g.m_280509_(sx, sy, sx + 16, sy + 16, SLOT_BG);
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // Custom text is drawn after super's pass, so it lands on top of the panel and slots.
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partial);
        m_280072_(g, mouseX, mouseY);

        DinoInfoSyncPacket info = getInfo();
        int cx = f_97735_ + 8, cy = f_97736_ + 6;
        // Because of the early return, the inventory labels at the end are also skipped until info
        // arrives.
        if (info == null) {
            g.m_280056_(f_96547_, "Scanning...", cx, cy + 20, DIM, false);
            return;
        }
        // Ten + gioi tinh (F/M)
        g.m_280056_(f_96547_, info.name, cx, cy, TEXT, false);
        // The sex letter is placed right after the name by adding the name's rendered width to cx.
        g.m_280056_(f_96547_, info.female ? "  F" : "  M", cx + f_96547_.m_92895_(info.name), cy,
                info.female ? PINK : MALE_BLUE, false);
        g.m_280056_(f_96547_, info.ownerText, cx, cy + 11, DIM, false);

        // Dino da tame: nut MATE + trang thai sinh san; dino hoang KO: thanh Torpor + Taming.
        boolean tamed = f_97732_.isTamedView();
        // An awake wild dino falls through both branches and shows only its name and owner text.
        if (tamed) {
            // nhan "Breeding:" ben trai (x=cx), y+24, nut MATE ben phai
            g.m_280056_(f_96547_, "Breeding:", cx, cy + 24, DIM, false);
            // cy + 23 is top + 29, the same y the click handler tests as f_97736_ + 6 + 23.
            drawMateButton(g, info, mouseX, mouseY, cy + 23);
            drawBreedStatus(g, info);
        } else if (info.ko) {
            // A torporMax of 0 gives an empty bar instead of a division by zero; torpor 150 of 600
            // fills 0.25 of the 80 px track, which is 20 px.
            double torporRatio = info.torporMax > 0 ? (info.torpor / info.torporMax) : 0;
            miniBar(g, cx, cy + 48, torporRatio, PURPLE);
            g.m_280056_(f_96547_, "Torpor " + (int) info.torpor + "/" + (int) info.torporMax,
                    cx + 86, cy + 48, DIM, false);
            // The cast to double makes 3 of 10 give 0.3 rather than 0, and Math.max(1, ...) means
            // a requirement of 0 yields an empty bar.
            double tameRatio = (double) info.tameProgress / Math.max(1, info.tameRequired);
            miniBar(g, cx, cy + 61, tameRatio, GREEN);
            g.m_280056_(f_96547_, "Taming " + info.tameProgress + "/" + info.tameRequired, cx + 86, cy + 61, DIM, false);
        }

        // nhan khu vuc inventory
        g.m_280056_(f_96547_, "Dino Inventory", f_97735_ + 8, f_97736_ + 83, DIM, false);
        g.m_280056_(f_96547_, "Inventory", f_97735_ + 8, f_97736_ + 133, DIM, false);
    }

    /** Nut MATE: ON = vien + chu hong; click = bat/tat sinh san. */
    private void drawMateButton(GuiGraphics g, DinoInfoSyncPacket info, int mouseX, int mouseY, int y) {
        // A 44x11 box with a 1 px border; the label is centered by subtracting half its width from
        // the midpoint x + 22.
        int x = f_97735_ + MATE_X;
        boolean on = info.breedingEnabled;
        int border = on ? PINK : SLOT_BORDER;
        int fill = on ? 0xFF3B1E2E : SLOT_BG;
        g.m_280509_(x, y, x + MATE_W, y + 11, border);
        g.m_280509_(x + 1, y + 1, x + MATE_W - 1, y + 10, fill);
        String label = on ? "MATE ON" : "MATE";
        int textColor = on ? PINK : DIM;
        int tw = f_96547_.m_92895_(label);
        g.m_280056_(f_96547_, label, x + MATE_W / 2 - tw / 2, y + 2, textColor, false);
        // The hover rectangle matches the click rectangle, so the tooltip shows exactly where a
        // click toggles breeding.
        if (mouseX >= x && mouseX < x + MATE_W && mouseY >= y && mouseY < y + 11) {
            g.m_280557_(f_96547_, Component.m_237113_(on ? "Breeding: ON" : "Breeding: OFF"), mouseX, mouseY);
        }
    }

    /** Chi ve khi co trang thai (Pregnant / Resting / "Ready to breed"). */
    private void drawBreedStatus(GuiGraphics g, DinoInfoSyncPacket info) {
        int bx = f_97735_ + 8;  // canh chu voi cot Breeding ben trai
        int by = f_97736_ + 40;
        String status;
        int color = DIM;
        // First match wins: pregnancy over cooldown over the enabled flag, so a pregnant dino
        // never shows Resting; if none applies, nothing is drawn.
        if (info.pregnantTime > 0) {
            status = "Pregnant " + formatTime(info.pregnantTime);
            color = PINK;
        } else if (info.breedCooldown > 0) {
            status = "Resting " + formatTime(info.breedCooldown);
        } else if (info.breedingEnabled) {
            status = "Ready to breed";
            color = GREEN;
        } else {
            status = "";
        }
        if (!status.isEmpty()) {
            g.m_280056_(f_96547_, status, bx, by, color, false);
        }
    }

    private static String formatTime(int ticks) {
        // Converts ticks to m:ss at 20 ticks per second; 2500 ticks is 125 s, shown as "2:05", and
        // negative input clamps to "0:00".
        int total = Math.max(0, ticks / 20);
        return String.format("%d:%02d", total / 60, total % 60);
    }

    private static void miniBar(GuiGraphics g, int x, int y, double ratio, int fillColor) {
        // Clamping to [0, 1] keeps an over-full value from drawing past the 80 px track.
        if (ratio < 0) ratio = 0;
        if (ratio > 1) ratio = 1;
        g.m_280509_(x - 1, y - 1, x + 81, y + 9, SLOT_BORDER);
        g.m_280509_(x, y, x + 80, y + 8, SLOT_BG);
        g.m_280509_(x, y, x + (int) Math.round(80 * ratio), y + 8, fillColor);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // click nut MATE (bat/tat sinh san)
        DinoInfoSyncPacket info = getInfo();
        if (info != null && f_97732_.isTamedView()) {
            // The rectangle is rebuilt from the same constants as drawMateButton; clicks outside
            // it fall through to normal slot handling.
            int bx = f_97735_ + MATE_X, by = f_97736_ + 6 + 23;
            if (mouseX >= bx && mouseX < bx + MATE_W && mouseY >= by && mouseY < by + 11) {
                // No local state changes here; the new breedingEnabled appears only once
                // ClientDinoInfo stores a newer packet.
                TameNetwork.CHANNEL.sendToServer(new BreedingPacket(info.entityId));
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private DinoInfoSyncPacket getInfo() {
        // With no dino in the menu this returns null, which callers treat like a missing sync.
        if (f_97732_.getDino() == null) return null;
        return ClientDinoInfo.get(f_97732_.getDino().m_19879_());
    }
}
