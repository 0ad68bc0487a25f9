package nc.renaelcrepus.tna.cleaner;

/** The app's own lock: when its screens were last unlocked. */
public final class AppLockState {
    public static long selfUnlockTime;

    private AppLockState() {
    }
}
