package com.rentero.tameblejurassic.init;

import com.rentero.tameblejurassic.inventory.DinoMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * DeferredRegister dang ky MenuType cho GUI khung thu.
 *
 * <p>Dung {@link IForgeMenuType#create} de ctor {@code DinoMenu(id, playerInv, buf)} nhan duoc
 * du lieu gui kem tu server.
 */
public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "tameble_jurassic");

    /**
     * create() supplies the buffer constructor, so the client receives the data written by
     * DinoGuiOpener.
     */
    public static final RegistryObject<MenuType<DinoMenu>> DINO_MENU = MENUS.register("dino_menu",
            () -> IForgeMenuType.<DinoMenu>create(DinoMenu::new));

    private ModMenus() {}
}
