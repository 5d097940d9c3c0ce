// Stand-in for Forge's FMLClientSetupEvent (stubs/: not the real Forge): work enqueued here runs on the game thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable r) {
        work.add(r);
        // Already complete before the work runs, unlike Forge's.
        return CompletableFuture.completedFuture(null);
    }

    /** Runs the enqueued work, as the game thread does after the event. */
    public void runWork() {
        work.forEach(Runnable::run);
    }
}
