/*
 * Runs on the client and turns the compound filled by the server provider into tooltip lines. The
 * sex line always comes first, then either a carcass line or the owner. Torpor and taming follow
 * for a knocked-out dino the viewer does not own, and breeding state appears only for the owner.
 */
package com.rentero.tameblejurassic.compat.jade.client;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * Client-side: vẽ dòng Jade theo rule người xem, đọc từ server-data compound.
 * Không có "TSFemale" (mob không tameable) -> không vẽ gì.
 */
public final class DinoJadeComponentProvider implements IEntityComponentProvider {

    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        if (!data.m_128441_("TSFemale")) return;

        boolean carcass = data.m_128471_("TSCarcass");
        boolean owned = data.m_128471_("TSOwned");

        boolean female = data.m_128471_("TSFemale");
        tooltip.add(Component.m_237113_(female ? "Female" : "Male")
                .m_130940_(female ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.AQUA));

        if (carcass) {
            tooltip.add(Component.m_237113_("Carcass").m_130940_(ChatFormatting.DARK_RED));
            // Returning here hides the owner, torpor and breeding lines for carcasses.
            return;
        }

        String owner = data.m_128461_("TSOwner");
        // Any value other than You or Wild, such as Someone, is drawn red.
        ChatFormatting ownerColor = switch (owner) {
            case "You" -> ChatFormatting.GREEN;
            case "Wild" -> ChatFormatting.GRAY;
            default -> ChatFormatting.RED;
        };
        tooltip.add(Component.m_237113_(owner).m_130940_(ownerColor));

        // Người không phải chủ: chỉ thấy trạng thái torpor + tiến độ tame khi dino bị choáng.
        if (!owned && data.m_128471_("TSKo")) {
            // %.0f rounds, so a torpor of 37.6 out of 120 shows as Torpor 38 / 120.
            tooltip.add(Component.m_237113_(String.format("Torpor %.0f / %.0f",
                            data.m_128459_("TSTorpor"), data.m_128459_("TSTorporMax")))
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
            int prog = data.m_128451_("TSTame");
            // Progress of zero is hidden, so the line appears only once taming has started.
            if (prog > 0) {
                tooltip.add(Component.m_237113_("Taming " + prog + " / " + data.m_128451_("TSTameReq"))
                        .m_130940_(ChatFormatting.GREEN));
            }
        }

        // Trạng thái thai/hồi/giao phối: CHỈ chủ nuôi mới thấy.
        if (owned) {
            int preg = data.m_128451_("TSpreg");
            int cd = data.m_128451_("TScd");
            // Either a running timer or any children shows Pregnant, taking precedence over
            // cooldown; with children and a zero timer it reads 0m 0s.
            if (preg > 0 || data.m_128451_("TSchild") > 0) {
                tooltip.add(Component.m_237113_("Pregnant " + time(preg)).m_130940_(ChatFormatting.LIGHT_PURPLE));
            } else if (cd > 0) {
                tooltip.add(Component.m_237113_("Resting " + time(cd)).m_130940_(ChatFormatting.GRAY));
            } else if (data.m_128471_("TSBf")) {
                tooltip.add(Component.m_237113_("Breeding: ON").m_130940_(ChatFormatting.LIGHT_PURPLE));
            }
        }
    }

    /**
     * Integer division drops partial seconds: 2450 ticks gives 122 s, shown as 2m 2s; negative
     * input clamps to 0m 0s.
     */
    private static String time(int ticks) {
        int sec = Math.max(0, ticks / 20);
        return (sec / 60) + "m " + (sec % 60) + "s";
    }

    @Override
    public ResourceLocation getUid() {
        // Matches the server provider's uid string.
        return new ResourceLocation("tameble_jurassic", "dino");
    }
}
