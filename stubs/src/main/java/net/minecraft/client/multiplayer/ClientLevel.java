// Stand-in for Minecraft's ClientLevel (stubs/: not the real game): the client's view of the one server level.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(true, server.sharedEntities());
    }
}
