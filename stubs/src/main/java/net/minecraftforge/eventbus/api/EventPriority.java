// Stand-in for Forge's EventPriority (stubs/: not the real Forge): listeners run HIGHEST first.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
