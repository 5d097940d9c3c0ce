// Stand-in for Minecraft's AbstractContainerMenu (stubs/: not the real game): the slots of an open container, the stack on the cursor, and moving stacks between them.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    @Nullable
    private final MenuType<?> menuType;
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> type, int containerId) {
        this.menuType = type;
        this.f_38840_ = containerId;
    }

    @Nullable
    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /** A shift-click on a slot: quick-moves until nothing more of that item moves. */
    public void quickMove(Player player, int index) {
        ItemStack moved = m_7648_(player, index);
        while (!moved.m_41619_() && ItemStack.m_150942_(f_38839_.get(index).m_7993_(), moved)) {
            moved = m_7648_(player, index);
        }
    }

    /** A plain click on a slot: picks its stack up, or puts the carried one down (a different item is swapped) where the slot takes it. */
    public void click(int index) {
        Slot slot = f_38839_.get(index);
        ItemStack there = slot.m_7993_();
        if (carried.m_41619_()) {
            carried = there;
            slot.m_5852_(ItemStack.f_41583_);
        } else if (!m_38903_(carried, index, index + 1, false) && !there.m_41619_() && slot.m_5857_(carried)) {
            slot.m_5852_(carried);
            carried = there;
        }
    }

    /** moveItemStackTo: merges into stacks of the same item, then fills empty slots, in [start, end). */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                if (pass == 0 && !there.m_41619_() && ItemStack.m_150942_(stack, there)) {
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    int add = Math.min(stack.m_41613_(), max - there.m_41613_());
                    if (add > 0) {
                        stack.m_41774_(add);
                        there.m_41769_(add);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && there.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(slot.m_6641_(), stack.m_41741_())));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
