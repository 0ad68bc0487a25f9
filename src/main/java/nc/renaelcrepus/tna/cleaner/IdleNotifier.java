package nc.renaelcrepus.tna.cleaner;

/**
 * Runs a while after the app's last screen stopped: when none has started since, the app has gone to the
 * background, so the next screen that starts counts as a new launch.
 */
public final class IdleNotifier implements Runnable {

    public final ActivityTracker tracker;

    public IdleNotifier(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker.startedCount == 0) {
            tracker.broadcastSent = false;
        }
    }
}
