package com.rentero.tameblejurassic.client;

import com.rentero.tameblejurassic.network.DinoInfoSyncPacket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Cache info dino nhan tu server (phuc vu HUD observe va GUI dino). */
public final class ClientDinoInfo {

    /**
     * Keyed by client entity id; concurrent because packets and render read it from different
     * threads.
     */
    private static final Map<Integer, DinoInfoSyncPacket> BY_ID = new ConcurrentHashMap<>();

    private ClientDinoInfo() {
    }

    public static void put(DinoInfoSyncPacket pkt) {
        BY_ID.put(pkt.entityId, pkt);
        // chong phinh RAM khi xem qua nhieu dino
        if (BY_ID.size() > 64) {
            // Trims down to 64 entries in key iteration order rather than oldest first, passing over
            // the packet just added so the dino now viewed keeps its info.
            BY_ID.keySet().stream().filter(id -> id != pkt.entityId).limit(BY_ID.size() - 64).forEach(BY_ID::remove);
        }
    }

    public static DinoInfoSyncPacket get(int entityId) {
        return BY_ID.get(entityId);
    }
}
