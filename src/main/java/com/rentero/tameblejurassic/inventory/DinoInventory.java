package com.rentero.tameblejurassic.inventory;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Kho do khung thu - {@link ItemStackHandler} luu vao NBT "TSDInvTag" trong persistent data cua dino.
 *
 * <p>Cache theo entity de moi con chi co mot handler. Cache dung WeakHashMap -> tu don khi entity bi GC.
 */
public final class DinoInventory extends ItemStackHandler {

    public static final int SLOTS = 18;
    private static final String TAG = "TSDInvTag";
    /**
     * Weak keys drop the handler when the entity is collected; keys compare by identity, one
     * handler per entity object.
     */
    private static final Map<LivingEntity, DinoInventory> CACHE =
            new WeakHashMap<>();

    private final LivingEntity dino;

    private DinoInventory(LivingEntity dino) {
        super(SLOTS);
        this.dino = dino;
        CompoundTag nbt = dino.getPersistentData();
        // Type 10 is a compound tag; missing or wrongly typed data leaves all 18 slots empty.
        if (nbt.m_128425_(TAG, 10)) deserializeNBT(nbt.m_128469_(TAG));
    }

    public static DinoInventory get(LivingEntity dino) {
        return CACHE.computeIfAbsent(dino, DinoInventory::new);
    }

    @Override
    protected void onContentsChanged(int slot) {
        super.onContentsChanged(slot);
        // Every slot change rewrites the whole inventory tag so persistent data stays current.
        save(dino);
    }

    public static void save(LivingEntity dino) {
        // Only writes if a handler was created; untouched dinos keep their stored tag as is.
        DinoInventory inv = CACHE.get(dino);
        if (inv != null) {
            dino.getPersistentData().m_128365_(TAG, inv.serializeNBT());
        }
    }
}
