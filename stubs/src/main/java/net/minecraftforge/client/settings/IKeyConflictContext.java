// Stand-in for Forge's IKeyConflictContext (stubs/: not the real Forge).
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
