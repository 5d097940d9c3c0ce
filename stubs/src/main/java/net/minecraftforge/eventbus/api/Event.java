// Stand-in for Forge's Event (stubs/: not the real Forge): something posted on a bus, maybe cancelled.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        // Any event can be cancelled in this stub; Forge throws for events not marked cancelable.
        canceled = cancel;
    }
}
