/*
 * Turns each press of the open-GUI key into a server request. At the end of every client tick,
 * with a player and world present and no screen open, it drains the queued presses. For each press
 * it ray-casts up to 12 blocks along the view and sends the first living entity hit, other than
 * the player, as an OpenDinoGuiPacket. A miss sends nothing.
 */
package com.rentero.tameblejurassic.client;

import com.rentero.tameblejurassic.network.OpenDinoGuiPacket;
import com.rentero.tameblejurassic.network.TameNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Moi tick client: nhan phim mo GUI -> raycast theo huong nhin,
 * trung entity song -> gui OpenDinoGuiPacket. Client-only. */
@Mod.EventBusSubscriber(modid = "tameble_jurassic", value = Dist.CLIENT)
public final class OpenDinoGuiClientHandler {

    private static final double RANGE = 12.0;

    private OpenDinoGuiClientHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        if (mc.f_91080_ != null) return; // dang mo GUI khac -> bo qua
        // Several presses queued since the last tick each trigger their own ray-cast and packet.
        while (TameKeybinds.OPEN_GUI.m_90859_()) {
            LivingEntity target = raycastLiving(mc.f_91074_);
            if (target != null) {
                TameNetwork.CHANNEL.sendToServer(new OpenDinoGuiPacket(target.m_19879_()));
            }
        }
    }

    private static LivingEntity raycastLiving(Player player) {
        Vec3 eye = player.m_20299_(1.0F);
        Vec3 look = player.m_20252_(1.0F);
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE));
        // The search box is the player's box stretched 12 blocks along the look vector and grown
        // by 1; the final argument passes RANGE squared (144).
        AABB box = player.m_20191_().m_82369_(look.m_82490_(RANGE)).m_82400_(1.0D);
        EntityHitResult hit = ProjectileUtil.m_37287_(player, eye, end, box,
                e -> e instanceof LivingEntity && e != player && e.m_6084_(), RANGE * RANGE);
        return (hit != null && hit.m_82443_() instanceof LivingEntity) ? (LivingEntity) hit.m_82443_() : null;
    }
}
