package com.rentero.tameblejurassic.event;

import com.mojang.logging.LogUtils;
import com.rentero.tameblejurassic.config.TameableConfig;
import com.rentero.tameblejurassic.data.DinoKnockout;
import com.rentero.tameblejurassic.data.DinoRootNbt;
import com.rentero.tameblejurassic.inventory.DinoInventory;
import com.rentero.tameblejurassic.stats.DinoStats;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Cach thuan hoa kieu ARK.
 *
 * <p>Moi {@link #FEED_INTERVAL} tick, neu khung thu dang bi KO va chua co chu, tieu 1 mon an
 * trong kho va cong tien do = do no cua mon.
 *
 * <p>Dat nguong thi nguoi choi gan nhat trong ban kinh 10 block thanh chu. Chi chay tren server.
 */
public final class TamingTickEventHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Chu ky cho an (tick). */
    private static final int FEED_INTERVAL = 30;

    private TamingTickEventHandler() {}

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Runs on the server only; the client copy would double-feed and desync persistent data.
        if (entity.m_9236_().f_46443_) return;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (id == null || !TameableConfig.isTameable(id)) return;

        // Uses the entity's own tick count, so each dino feeds at most once per 30 ticks, at its
        // own phase.
        if (entity.f_19797_ % FEED_INTERVAL != 0) return;
        // Chi cong tien do khi dang bi KO.
        if (!DinoKnockout.isKO(entity)) return;
        // Ownership is checked in both places because the root NBT owner may not be linked yet
        // while OwnerUUID is already set.
        DinoRootNbt.RootState state = DinoRootNbt.readState(entity);
        // Xac thi khong thuan hoa.
        if (state.carcass()) return;
        // Da co chu -> khong cong tien do nua.
        if (state.owner() != null
                || entity.getPersistentData().m_128403_("OwnerUUID")) return;

        DinoInventory inv = DinoInventory.get(entity);

        // Rotten Flesh trong kho keo dai thoi gian ngu khi con duoi mot nua.
        int max = TameableConfig.tranquilizerTicks();
        int cur = entity.getPersistentData().m_128451_("TranquilizerTicks");
        // Only tops up when sleep is below half: with max 600, cur must be 1..299, so at most one
        // flesh per feed cycle.
        if (cur > 0 && cur * 2 < max) {
            for (int i = 0; i < DinoInventory.SLOTS; i++) {
                ItemStack st = inv.getStackInSlot(i);
                if (!st.m_41619_() && st.m_150930_(Items.f_42583_)) {
                    inv.extractItem(i, 1, false);
                    // So tick cong them ti le voi luong torpor cua Rotten Flesh trong config.
                    double torporMax = DinoStats.getTorporMax(entity);
                    // Converts config torpor into ticks relative to max torpor: max 600, flesh
                    // torpor 50, torpor max 200 gives 150 ticks; a torpor max of zero makes this
                    // huge and it is then clamped by min(max, ...).
                    int addTicks = (int) Math.round(max * TameableConfig.rottenFleshTorpor() / torporMax);
                    // At least one tick is added, and the total never exceeds the configured
                    // maximum.
                    int newT = Math.min(max, cur + Math.max(1, addTicks));
                    entity.getPersistentData().m_128405_("TranquilizerTicks", newT);
                    // Root NBT mirrors the persistent value so both stores agree on sleep state.
                    DinoRootNbt.apply(entity, tag -> {
                        tag.m_128405_("TranquilizerTicks", newT);
                        tag.m_128344_("IsSleeping", (byte) 1);
                    });
                    DinoStats.setTorpor(entity, torporMax * newT / max);
                    if (entity.m_9236_() instanceof ServerLevel sl) {
                        sl.m_8767_(ParticleTypes.f_175833_,
                                entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.7, entity.m_20189_(),
                                3, 0.3, 0.3, 0.3, 0.02);
                    }
                    break;
                }
            }
        }

        // Tim mon an dau tien trong kho khung thu.
        int slot = -1;
        // Food with no FoodProperties or zero nutrition still counts as 1 so feeding always
        // advances progress.
        int nutrition = 1;
        for (int i = 0; i < DinoInventory.SLOTS; i++) {
            ItemStack st = inv.getStackInSlot(i);
            if (!st.m_41619_() && st.m_41614_()) {
                FoodProperties fp = st.m_41720_().m_41473_();
                nutrition = fp != null ? Math.max(1, fp.m_38744_()) : 1;
                slot = i;
                break;
            }
        }
        // No food means no progress this cycle; the flesh top-up above may still have happened.
        if (slot < 0) return;
        inv.extractItem(slot, 1, false);

        // Tien do tich luy theo do no cua mon an.
        int progress = DinoStats.getTameProgress(entity) + nutrition;
        DinoStats.setTameProgress(entity, progress);
        if (entity.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123750_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.7,
                    entity.m_20189_(), 3, 0.3, 0.3, 0.3, 0.02);
        }

        int required = DinoStats.getTameRequired(entity);
        // Progress is kept when no player is near, so the tame completes on a later feed once
        // someone arrives.
        if (progress < required) return;

        // Dat nguong -> nguoi choi gan nhat trong 10 block thanh chu.
        Player owner = entity.m_9236_().m_45930_(entity, 10.0);
        if (owner == null) return;                               // chua ai o gan -> cho den khi co
        // Progress and torpor reset only after an owner is found.
        DinoStats.setTameProgress(entity, 0);
        DinoStats.setTorpor(entity, 0);   // reset torpor sau khi thuan
        // Written to both persistent data and root NBT; readers check either.
        entity.getPersistentData().m_128362_("OwnerUUID", owner.m_20148_());
        DinoRootNbt.linkOwner(entity, owner.m_20148_());
        owner.m_213846_(Component.m_237113_("Tamed successfully! "
                + entity.m_6095_().m_20676_().getString()
                + " is now yours.").m_130940_(ChatFormatting.GREEN));
        LOGGER.info("[TamebleJurassic] THUAN HOA (ARK loop): {} chu={}", id, owner.m_7755_().getString());
    }

}
