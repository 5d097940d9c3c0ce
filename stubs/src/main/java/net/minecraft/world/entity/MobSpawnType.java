// Stand-in for Minecraft's MobSpawnType (stubs/: not the real game).
package net.minecraft.world.entity;

/**
 * The game has many more spawn reasons.
 */
public enum MobSpawnType { NATURAL, SPAWN_EGG, BREEDING, COMMAND }
