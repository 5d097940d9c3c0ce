/*
 * Jade finds this class by its annotation and calls both methods. The server provider and the
 * client tooltip are attached to every living entity, and each narrows to tameable dinos itself.
 */
package com.rentero.tameblejurassic.compat.jade;

import com.rentero.tameblejurassic.compat.jade.client.DinoJadeComponentProvider;

import net.minecraft.world.entity.LivingEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Entrypoint Jade: được Jade tìm qua @WailaPlugin. Đăng ký common data + client component.
 */
@WailaPlugin(DinoJadePlugin.PLUGIN_ID)
public final class DinoJadePlugin implements IWailaPlugin {

    /**
     * Also used as the data provider's uid namespace; the client component hardcodes the same
     * value.
     */
    static final String PLUGIN_ID = "tameble_jurassic";

    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerEntityDataProvider(DinoJadeDataProvider.INSTANCE, LivingEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerEntityComponent(new DinoJadeComponentProvider(), LivingEntity.class);
    }
}
