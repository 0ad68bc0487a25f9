package nc.renaelcrepus.tna.cleaner;

/**
 * A screen's one flag that its exit dialog is up, which {@link ConfigReader2}'s dialog helpers set and clear.
 * Screens name the flag inProgress, flagPositive, checked (as InProgressHost, PositiveHolder, ToggleHost) or
 * scanRunning; each pair falls back on the next.
 */
public interface ScanStateHolder {

    default boolean getInProgress() {
        return isFlagPositive();
    }

    default void setInProgress(boolean value) {
        setFlagPositive(value);
    }

    default boolean isFlagPositive() {
        return getChecked();
    }

    default void setFlagPositive(boolean value) {
        setChecked(value);
    }

    default boolean getChecked() {
        return isScanRunning();
    }

    default void setChecked(boolean value) {
        setScanRunning(value);
    }

    default boolean isScanRunning() {
        return getInProgress();
    }

    default void setScanRunning(boolean value) {
        setInProgress(value);
    }
}
