// Stand-in for Minecraft's DamageTypes (stubs/: not the real game): the damage type keys.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public interface DamageTypes {
    ResourceKey<DamageType> f_268724_ = ResourceKey.create("damage_type", "out_of_world");
    ResourceKey<DamageType> f_286979_ = ResourceKey.create("damage_type", "generic_kill");
    ResourceKey<DamageType> GENERIC = ResourceKey.create("damage_type", "generic");
    ResourceKey<DamageType> PLAYER_ATTACK = ResourceKey.create("damage_type", "player_attack");
    ResourceKey<DamageType> MOB_ATTACK = ResourceKey.create("damage_type", "mob_attack");
}
