/*
 * Forwards the remote cleaning service's callbacks to a JunkCleaner.CleanListener. A storage
 * result is passed on only while the cleaner is not cancelled and the shared Flag is still unset.
 * An error runs the fallback, which in JunkCleaner.startScan is the finish-once routine.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class CleanCallbackAdapter extends ICleanCallback.CallbackStub {
    public final JunkCleaner cleaner;
    public final Runnable fallback;
    public final JunkCleaner.CleanListener listener;
    /**
     * Flag shared with JunkCleaner.finishOnce for one scan; once it is set, results that arrive
     * later are dropped.
     */
    public final Flag state;

    public CleanCallbackAdapter(JunkCleaner cleaner, Flag cleanState, JunkCleaner.CleanListener cleanListener, Runnable runnable) {
        this.cleaner = cleaner;
        this.state = cleanState;
        this.listener = cleanListener;
        this.fallback = runnable;
    }

    @Override
    public void onError(CleanError cleanError) {
        this.fallback.run();
    }

    @Override
    public void onStorageInfo(AppStorageInfo appStorageInfo) {
        Preconditions.checkNotNull(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkCleaner junkCleaner = this.cleaner;
        if (!junkCleaner.cancelled && !this.state.enabled) {
            // With a worker handler the result is posted to it; without one the listener runs on
            // whichever thread delivered the callback.
            Handler handler = junkCleaner.workerHandler;
            if (handler != null) {
                handler.post(() -> deliverResult(this.listener, appStorageInfo));
            } else {
                this.listener.onResult(appStorageInfo);
            }
        }
    }

    public static final void deliverResult(JunkCleaner.CleanListener cleanListener, AppStorageInfo appStorageInfo) {
        Preconditions.checkNotNull(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        cleanListener.onResult(appStorageInfo);
    }
}
