// Stand-in for Minecraft's DamageSource (stubs/: not the real game): a damage type and its attacker.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable
    private final Entity attacker;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    /** The source of an attack by this entity: a player's or a mob's. */
    public static DamageSource attack(Entity attacker) {
        return new DamageSource(attacker instanceof Player ? DamageTypes.PLAYER_ATTACK : DamageTypes.MOB_ATTACK, attacker);
    }

    /** is */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.equals(key);
    }

    /** getEntity */
    @Nullable
    public Entity m_7639_() {
        return attacker;
    }

    @Override
    public String toString() {
        return type.location() + (attacker == null ? "" : " by " + attacker);
    }
}
