package nc.renaelcrepus.tna.cleaner;

import java.util.Timer;

/** The timer that waits for usage access while the user is in the system settings. */
public final class RefreshTimerHolder {
    public Timer timer;
}
