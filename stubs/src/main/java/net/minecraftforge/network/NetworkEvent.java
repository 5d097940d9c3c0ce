// Stand-in for Forge's NetworkEvent (stubs/: not the real Forge): what a packet handler gets.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

public class NetworkEvent {
    /** The sender (null on the client) and the game thread's queue. */
    public static class Context {
        @Nullable
        private final ServerPlayer sender;
        private boolean handled;

        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** The host has one thread, the game's: the work runs now. */
        public void enqueueWork(Runnable work) {
            // Returns nothing, while Forge's returns a CompletableFuture.
            work.run();
        }

        public void setPacketHandled(boolean value) {
            handled = value;
        }
    }
}
