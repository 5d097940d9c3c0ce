// Stand-in for Minecraft's AbstractContainerScreen (stubs/: not the real game): a menu's window with its slots; a click picks up or puts down, a shift-click quick-moves a slot.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

/**
 * Centres the menu's window on the screen, draws each filled slot and the title, and passes slot
 * clicks on to the player's open menu.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected final T f_97732_;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inv, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    public T m_6262_() {
        return f_97732_;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    /** renderLabels: the title. */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280056_(f_96547_, f_96539_.getString(), f_97735_ + 8, f_97736_ + 6, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        for (Slot s : f_97732_.f_38839_) {
            ItemStack st = s.m_7993_();
            if (st.m_41619_()) continue;
            int x = f_97735_ + s.x, y = f_97736_ + s.y;
            // Unlike Minecraft, which draws the item's icon and hides a count of one, this stub
            // draws a square coloured from the registry id's hash and always writes the count.
            g.m_280509_(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | ForgeRegistries.ITEMS.getKey(st.m_41720_()).hashCode() & 0xFFFFFF);
            g.m_280056_(f_96547_, String.valueOf(st.m_41613_()), x + 17 - f_96547_.m_92895_(String.valueOf(st.m_41613_())), y + 9, 0xFFFFFFFF, true);
        }
        m_280003_(g, mouseX, mouseY);
    }

    /** renderTooltip: the id of the item under the mouse. */
    protected void m_280072_(GuiGraphics g, int x, int y) {
        Slot s = slotAt(x, y);
        if (s != null && s.m_6657_()) {
            g.m_280557_(f_96547_, Component.m_237113_(String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_7993_().m_41720_()))), x, y);
        }
    }

    @Nullable
    private Slot slotAt(double x, double y) {
        for (Slot s : f_97732_.f_38839_) {
            double sx = x - f_97735_ - s.x, sy = y - f_97736_ - s.y;
            if (sx >= -1 && sx < 17 && sy >= -1 && sy < 17) return s;
        }
        return null;
    }

    /** mouseClicked: a click on a slot is sent to the server's menu, which quick-moves it on a shift-click. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        Slot s = slotAt(mouseX, mouseY);
        if (s == null) return false;
        var player = f_96541_.f_91074_;
        if (player.f_36096_.f_38840_ != f_97732_.f_38840_) return true;
        if (m_96638_()) player.f_36096_.quickMove(player, s.index);
        else player.f_36096_.click(s.index);
        return true;
    }
}
