// Stand-in for Minecraft's Attribute (stubs/: not the real game): a named number with a default.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String name;
    private final double defaultValue;

    public Attribute(String name, double defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String name() {
        return name;
    }

    public double defaultValue() {
        return defaultValue;
    }
}
