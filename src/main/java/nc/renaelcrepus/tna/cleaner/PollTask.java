package nc.renaelcrepus.tna.cleaner;

import java.util.TimerTask;

/**
 * Looks, on each tick of the page's timer, whether the overlay permission has been granted in the settings;
 * once it has, it stops and runs the action (which brings the page back) on the page's thread.
 */
public final class PollTask extends TimerTask {
    public final ActivityTimer poller;
    public final ValueProvider<?> action;

    public PollTask(ActivityTimer poller, ValueProvider<?> action) {
        this.poller = poller;
        this.action = action;
    }

    @Override
    public void run() {
        if (poller.activity.isFinishing() || !ConfigReader2.isReady()) {
            return;
        }
        cancel();
        poller.handler.post(action::get);
    }
}
