// Stand-in for Forge's NetworkHooks (stubs/: not the real Forge): opens a menu on the server and its screen on the client.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (player.f_36096_ != player.inventoryMenu) player.m_6915_();
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf buf = FriendlyByteBuf.create();
        extraData.accept(buf);
        player.f_36096_ = menu;
        Minecraft mc = Minecraft.m_91087_();
        // Other players keep only the server menu; Forge would send them a packet.
        if (player != mc.f_91074_) return;
        // The client builds its own menu from the buffer, then the screen registered for the type.
        AbstractContainerMenu clientMenu = menu.getType().create(id, mc.f_91074_.m_150109_(), buf);
        Screen screen = MenuScreens.create(menu.getType(), clientMenu, mc.f_91074_.m_150109_(), provider.m_5446_());
        if (screen != null) mc.m_91152_(screen);
    }
}
