// Stand-in for Minecraft's DamageType (stubs/: not the real game).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
