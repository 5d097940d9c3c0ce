// Stand-in for Minecraft's BlockPos (stubs/: not the real game): a block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
