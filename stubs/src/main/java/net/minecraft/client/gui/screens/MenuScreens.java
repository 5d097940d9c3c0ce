// Stand-in for Minecraft's MenuScreens (stubs/: not the real game): which screen shows which menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import org.jetbrains.annotations.Nullable;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /** Builds the screen of a menu. */
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U m_96214_(T menu, Inventory inv, Component title);
    }

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(
            MenuType<? extends M> type, ScreenConstructor<M, U> ctor) {
        if (SCREENS.putIfAbsent(type, ctor) != null) throw new IllegalStateException("Duplicate screen for " + type);
    }

    /** The screen for a menu, or null when its type has none. */
    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Screen create(MenuType<?> type, AbstractContainerMenu menu, Inventory inv, Component title) {
        // Unlike Minecraft, which opens the screen itself, this only returns it.
        ScreenConstructor ctor = SCREENS.get(type);
        return ctor == null ? null : (Screen) ctor.m_96214_(menu, inv, title);
    }
}
