/*
 * Opens the dino's menu for a server player: the anonymous provider builds the server-side
 * DinoMenu bound to the live entity, while the extra buffer carries the entity id and owner flag
 * so the client-side DinoMenu constructor can find the same entity and view mode.
 */
package com.rentero.tameblejurassic.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

/**
 * Mo man hinh khung thu cho nguoi choi.
 */
public final class DinoGuiOpener {

    private DinoGuiOpener() {}

    /** Gui kem entity id va co tamedView cho client. */
    public static void openGui(ServerPlayer player, LivingEntity dino) {
        NetworkHooks.openScreen(player, new MenuProvider() {
            @Override
            @NotNull
            public Component m_5446_() {
                return dino.m_6095_().m_20676_();
            }

            @Override
            public AbstractContainerMenu m_7208_(int windowId, @NotNull Inventory inv, @NotNull Player p) {
                // The owner check decides whether this menu lets in only food.
                return new DinoMenu(windowId, inv, p, dino, DinoMenu.computeTamedView(p, dino));
            }
        }, buf -> {
            // The int is written before the boolean because DinoMenu's buffer constructor reads
            // them in that order; swapping them would corrupt the client menu.
            buf.writeInt(dino.m_19879_());
            buf.writeBoolean(DinoMenu.computeTamedView(player, dino));
        });
    }
}
