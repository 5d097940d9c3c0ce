// Stand-in for Minecraft's Entity (stubs/: not the real game): position, rotation, riding, persistent data and save/load.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    public int f_19797_;
    private double x, y, z;
    private Vec3 motion = Vec3.ZERO;
    private float yRot, xRot;
    private boolean removed;
    @Nullable
    private Entity vehicle;
    @Nullable
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final double m_20185_() { return x; }

    public final double m_20186_() { return y; }

    public final double m_20189_() { return z; }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public final AABB m_20191_() {
        double w = type.width / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public final float m_20206_() { return type.height; }

    public void m_146922_(float v) { yRot = v; }

    public void m_146926_(float v) { xRot = v; }

    /** Turns to look at the middle of another entity. */
    public void lookAt(Entity target) {
        Vec3 eye = m_20299_(1f);
        double dx = target.x - eye.x, dy = target.y + target.m_20206_() / 2 - eye.y, dz = target.z - eye.z;
        m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
        m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    public final Vec3 m_20299_(float partialTick) {
        // Ignores partialTick and puts the eyes at 0.85 of the type's height, while the game
        // interpolates and uses each entity's own eye height.
        return new Vec3(x, y + type.height * 0.85, z);
    }

    public final Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20270_(Entity e) {
        return (float) Math.sqrt(m_20280_(e));
    }

    public double m_20280_(Entity e) {
        double dx = x - e.x, dy = y - e.y, dz = z - e.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_20329_(Entity vehicle) {
        // Always succeeds and records no passenger on the vehicle, unlike the game's startRiding,
        // which can refuse.
        this.vehicle = vehicle;
        return true;
    }

    @Nullable
    public Entity m_20202_() { return vehicle; }

    public final void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public final boolean m_213877_() { return removed; }

    public boolean m_6084_() { return !removed; }

    public Component m_7755_() { return type.m_20676_(); }

    public void m_213846_(Component msg) {
    }

    public boolean m_5833_() { return false; }

    /** hurt: plain entities take no damage. */
    public boolean m_6469_(DamageSource src, float amount) { return false; }

    /** interact: what a right-click does when no listener cancels it. */
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Writes only UUID, Pos, Motion, Rotation and ForgeData, while the game also saves fields
        // such as fall distance, fire, air and custom name.
        tag.m_128362_("UUID", uuid);
        tag.m_128365_("Pos", ListTag.of(Tag.TAG_DOUBLE, x, y, z));
        tag.m_128365_("Motion", ListTag.of(Tag.TAG_DOUBLE, motion.x, motion.y, motion.z));
        tag.m_128365_("Rotation", ListTag.of(Tag.TAG_FLOAT, yRot, xRot));
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        addAdditionalSaveData(tag);
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE), mot = tag.m_128437_("Motion", Tag.TAG_DOUBLE);
        ListTag rot = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
        m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        // Motion and position are taken as saved, while the game zeroes any motion component above
        // 10 in size and clamps the position.
        motion = new Vec3(mot.m_128772_(0), mot.m_128772_(1), mot.m_128772_(2));
        yRot = rot.m_128775_(0);
        xRot = rot.m_128775_(1);
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128425_("ForgeData", Tag.TAG_COMPOUND)) persistentData = tag.m_128469_("ForgeData");
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return m_7755_().getString() + "#" + id;
    }
}
