// Stand-in for Minecraft's LivingEntity (stubs/: not the real game): health, attributes, hurt and death through Forge's events.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final RandomSource random = RandomSource.create();
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(Attributes.f_22276_, type.maxHealth));
        attributes.put(Attributes.f_22279_, new AttributeInstance(Attributes.f_22279_, type.movementSpeed));
        if (type.attackDamage > 0) attributes.put(Attributes.f_22281_, new AttributeInstance(Attributes.f_22281_, type.attackDamage));
        health = (float) type.maxHealth;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attr) {
        return attributes.get(attr);
    }

    public float m_21223_() { return health; }

    public void m_21153_(float h) {
        health = Math.max(0, Math.min(h, m_21233_()));
    }

    public final float m_21233_() {
        return (float) attributes.get(Attributes.f_22276_).m_22135_();
    }

    public void m_5634_(float amount) {
        if (health > 0) m_21153_(health + amount);
    }

    public RandomSource m_217043_() { return random; }

    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.f_41583_; }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    /** hurt: LivingHurtEvent may cancel or change the amount; at 0 health LivingDeathEvent, then removal. */
    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        if (!m_6084_()) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, src, amount);
        // No invulnerability window, armour or absorption is applied here, unlike the game, so
        // every uncancelled hit takes the event's amount straight off health.
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        m_21153_(health - hurt.getAmount());
        // The entity is removed at once when death is not cancelled; in the game a dead living
        // entity plays its death animation and is removed some ticks later.
        if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, src))) m_146870_();
        return true;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.m_128350_("Health", health);
        ListTag list = new ListTag();
        attributes.forEach((attr, inst) -> {
            CompoundTag a = new CompoundTag();
            a.m_128359_("Name", attr.name());
            a.m_128347_("Base", inst.m_22115_());
            ListTag mods = new ListTag();
            for (AttributeModifier m : inst.permanentModifiers()) {
                CompoundTag mt = new CompoundTag();
                mt.m_128362_("UUID", m.m_22209_());
                mt.m_128359_("Name", m.name());
                mt.m_128347_("Amount", m.m_22218_());
                mt.m_128405_("Operation", m.m_22217_().ordinal());
                mods.add(mt);
            }
            a.m_128365_("Modifiers", mods);
            list.add(a);
        });
        tag.m_128365_("Attributes", list);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        ListTag list = tag.m_128437_("Attributes", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag a = list.m_128728_(i);
            for (AttributeInstance inst : attributes.values()) {
                if (!inst.attribute().name().equals(a.m_128461_("Name"))) continue;
                inst.m_22100_(a.m_128459_("Base"));
                ListTag mods = a.m_128437_("Modifiers", Tag.TAG_COMPOUND);
                for (int j = 0; j < mods.size(); j++) {
                    CompoundTag mt = mods.m_128728_(j);
                    UUID id = mt.m_128342_("UUID");
                    inst.m_22120_(id);
                    inst.m_22125_(new AttributeModifier(id, mt.m_128461_("Name"), mt.m_128459_("Amount"),
                            AttributeModifier.Operation.values()[mt.m_128451_("Operation")]));
                }
            }
        }
        if (tag.m_128425_("Health", 99)) m_21153_(tag.m_128457_("Health"));
    }
}
