// Stand-in for Minecraft's SpawnGroupData (stubs/: not the real game).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
