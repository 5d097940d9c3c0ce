// Stand-in for Forge's SlotItemHandler (stubs/: not the real Forge): a menu slot over an item handler.
package net.minecraftforge.items;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private static final Container NONE = new Container() {
        @Override
        public int getContainerSize() {
            return 0;
        }

        @Override
        public ItemStack getItem(int slot) {
            return ItemStack.f_41583_;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
        }
    };

    private final IItemHandler handler;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(NONE, index, x, y);
        this.handler = handler;
    }

    @Override
    public ItemStack m_7993_() {
        return handler.getStackInSlot(getContainerSlot());
    }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) handler).setStackInSlot(getContainerSlot(), stack);
    }

    /** A stack changed in place is set again, so the handler hears of it. */
    @Override
    public void m_6654_() {
        m_5852_(m_7993_());
    }

    @Override
    public int m_6641_() {
        return handler.getSlotLimit(getContainerSlot());
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        // Forge also refuses an empty stack here; this stub leaves it to the handler.
        return handler.isItemValid(getContainerSlot(), stack);
    }
}
