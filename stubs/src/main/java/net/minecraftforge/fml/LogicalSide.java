// Stand-in for Forge's LogicalSide (stubs/: not the real Forge).
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
