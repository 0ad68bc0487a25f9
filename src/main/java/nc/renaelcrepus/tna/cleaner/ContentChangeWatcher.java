/*
 * Runs a callback once a stored boolean flag is true. If the flag is already set, the callback
 * runs at once on the caller's thread. Otherwise a content observer is registered on that
 * preference, and the callback runs on the main thread each time a change is reported.
 * Companion.setFlag writes true through the same ConfigFactory path.
 */
package nc.renaelcrepus.tna.cleaner;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;

public final class ContentChangeWatcher {
    /**
     * Set by the first observeChange call that finds the flag false. While it is non-null, later
     * calls with the flag still false neither register another observer nor run their callback.
     */
    public ContentObserver observer;

    public static final String preferenceName = StringDecoder
            .decode(new byte[]{}, new byte[]{});
    public static final String preferenceKey = StringDecoder
            .decode(new byte[]{}, new byte[]{});
    public static final Companion Companion = new Companion((Checks) null);

    public final void observeChange(ValueProvider<Unit> callback) {
        Preconditions.checkParameterIsNotNull(callback, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        // Default false, so a missing key counts as unset.
        boolean flagSet = ConfigFactory.Companion.get(preferenceName).getBoolean(preferenceKey, false);
        if (!flagSet) {
            if (observer == null) {
                ChangeObserver changeObserver = new ChangeObserver(callback);
                this.observer = (ContentObserver) changeObserver;
                ConfigFactory.Companion companion = ConfigFactory.Companion;
                String name = ContentChangeWatcher.preferenceName;
                String key = ContentChangeWatcher.preferenceKey;
                Preconditions.checkNotNull(changeObserver);
                companion.registerObserver(name, key, (ContentObserver) changeObserver);
                return;
            }
            return;
        }
        // Flag already true: no observer is registered and the callback runs synchronously.
        callback.get2();
    }

    public static final class Companion {
        public Companion(Checks marker) {
        }

        public final void setFlag() {
            ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        }
    }

    private static final class ChangeObserver extends ContentObserver {
        private final ValueProvider<Unit> callback;

        @Override
        public void onChange(boolean selfChange) {
            // The observer was built with a null Handler, so onChange arrives on whatever thread
            // delivers the notification; posting to the main looper moves the callback there.
            // Every notification runs it, and the flag is not read again.
            new Handler(Looper.getMainLooper())
                    .post(() -> ChangeObserver.runCallback(callback));
        }

        private static final void runCallback(ValueProvider callback) {
            Preconditions.checkParameterIsNotNull(callback,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            callback.get2();
        }

        ChangeObserver(ValueProvider<Unit> callback) {
            super((Handler) null);
            this.callback = callback;
        }
    }
}
