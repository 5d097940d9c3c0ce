package com.rentero.tameblejurassic.inventory;

import com.rentero.tameblejurassic.data.DinoKnockout;
import com.rentero.tameblejurassic.data.DinoRootNbt;
import com.rentero.tameblejurassic.init.ModMenus;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Menu khung thu: 18 o kho cua dino + kho nguoi choi.
 * {@link #dino} co the la null khi client khong tim thay entity -> {@link #m_6875_} tra false.
 */
public class DinoMenu extends AbstractContainerMenu {

    @Nullable
    private final LivingEntity dino;
    private final Player viewer;
    private final boolean tamedView;

    public DinoMenu(int windowId, Inventory playerInv, Player player, @Nullable LivingEntity dino, boolean tamedView) {
        super(ModMenus.DINO_MENU.get(), windowId);
        this.dino = dino;
        this.viewer = player;
        this.tamedView = tamedView;

        // Client (hoac khong co entity) chi dung handler tam de hien thi slot;
        // server ghep vao kho that cua dino.
        boolean clientSide = dino == null || dino.m_9236_().f_46443_;
        // The client handler is a throwaway; slot contents arrive through normal container sync.
        layout(clientSide ? new ItemStackHandler(DinoInventory.SLOTS) : DinoInventory.get(dino), playerInv);
    }

    /** Ctor phia client: doc entityId va co tamedView tu buffer. */
    public DinoMenu(int windowId, Inventory playerInv, FriendlyByteBuf buf) {
        // Argument order follows the buffer order: readInt before readBoolean.
        this(windowId, playerInv, playerInv.f_35978_, resolve(playerInv.f_35978_, buf.readInt()), buf.readBoolean());
    }

    private static @Nullable LivingEntity resolve(Player player, int entityId) {
        Entity e = player.m_9236_().m_6815_(entityId);
        return e instanceof LivingEntity le ? le : null;
    }

    /** Nguoi xem la chu cua dino. */
    public static boolean computeTamedView(Player player, LivingEntity dino) {
        return isOwner(player, dino);
    }

    private static boolean isOwner(Player player, @Nullable LivingEntity dino) {
        if (dino == null) return false;
        UUID owner = DinoRootNbt.readState(dino).owner();
        // Root NBT owner takes priority; persistent OwnerUUID is the fallback before the two are
        // linked.
        if (owner == null && dino.getPersistentData().m_128403_("OwnerUUID")) {
            owner = dino.getPersistentData().m_128342_("OwnerUUID");
        }
        return owner != null && owner.equals(player.m_20148_());
    }

    /** 18 slot khung thu thanh 2 hang + 3 hang kho player + 1 hang hotbar. */
    private void layout(IItemHandler inv, Inventory playerInv) {
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 9; col++) {
                // Menu indices 0..17 are the dino slots; transfer logic below relies on this
                // order.
                m_38897_(new SlotItemHandler(inv, row * 9 + col, 8 + col * 18, 94 + row * 18) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        // Non-owners may put only food in, by a plain click as by a shift-click.
                        return (tamedView || stack.m_41614_()) && super.m_5857_(stack);
                    }
                });
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player slots 9..35 are the main inventory, placed after the dino slots.
                m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 145 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInv, col, 8 + col * 18, 205));
        }
    }

    public @Nullable LivingEntity getDino() { return dino; }

    public boolean isTamedView() { return tamedView; }

    /** Con ton tai, trong 8 block, va dang KO hoac nguoi xem la chu. */
    @Override
    public boolean m_6875_(Player player) {
        // Non-owners lose access as soon as the dino wakes; owners keep it while within 8 blocks.
        return dino != null && !dino.m_213877_() && player.m_20270_(dino) <= 8.0
                && (DinoKnockout.isKO(dino) || isOwner(player, dino));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            result = stackInSlot.m_41777_();
            int invEnd = DinoInventory.SLOTS;
            if (index < invEnd) {
                // From dino to player: fill the player section starting from the end.
                if (!this.m_38903_(stackInSlot, invEnd, this.f_38839_.size(), true)) return ItemStack.f_41583_;
            } else {
                // Nguoi khong phai chu chi duoc nap do an vao kho khung thu.
                if (!tamedView && !stackInSlot.m_41614_()) {
                    return ItemStack.f_41583_;
                }
                if (!this.m_38903_(stackInSlot, 0, invEnd, false)) return ItemStack.f_41583_;
            }
            // Clearing an emptied slot sets it explicitly; otherwise setChanged triggers save
            // through onContentsChanged on the server.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return result;
    }
}
