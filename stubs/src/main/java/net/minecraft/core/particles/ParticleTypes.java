// Stand-in for Minecraft's ParticleTypes (stubs/: not the real game): the particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("heart");
    public static final SimpleParticleType f_175833_ = new SimpleParticleType("spore_blossom_air");
}
