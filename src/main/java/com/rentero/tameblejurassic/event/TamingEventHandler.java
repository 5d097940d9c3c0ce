package com.rentero.tameblejurassic.event;

import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoRootNbt;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Bao ve owner: khi nguoi khong phai owner dung item nay tuong tac voi dino da co
 * owner thi huy tuong tac va bao loi.
 */
public final class TamingEventHandler {

    private TamingEventHandler() {
    }

    /**
     * Highest priority lets this cancel the interaction before lower-priority handlers act on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof LivingEntity target)) return;
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
        if (entityId == null) return;
        // CHI DINO
        if (!TameableConfig.isTameable(entityId)) return;
        // Checked after the registry lookup. The client side never cancels, so the server's result
        // decides.
        if (target.m_9236_().f_46443_) return;   // chi xu ly o server

        Player player = event.getEntity();
        ItemStack heldStack = player.m_21120_(event.getHand());
        // Only this one held item is guarded. Other items interact as usual, even with owned
        // dinos.
        if (!heldStack.m_150930_(Items.f_42656_)) return;

        DinoRootNbt.RootState state = DinoRootNbt.readState(target);
        // Carcasses have no owner protection against this item.
        if (state.carcass()) return;              // xac -> bo qua

        UUID owner = state.owner();
        // Root khong co owner -> thu sang ForgeData
        if (owner == null && target.getPersistentData().m_128403_("OwnerUUID")) {
            owner = target.getPersistentData().m_128342_("OwnerUUID");
        }
        // A wild dino with no owner in either store is open to any player.
        if (owner == null) return;                // dino hoang -> cho phep
        if (!owner.equals(player.m_20148_())) {
            event.setCanceled(true);
            // FAIL plus cancellation stops the interaction from reaching the entity.
            event.setCancellationResult(InteractionResult.FAIL);
            player.m_213846_(Component.m_237113_("You are not the owner of this creature.")
                    .m_130940_(ChatFormatting.RED));
        }
    }
}
