/*
 * Reports completion at most once per Flag. cancelAndDispatch sets the flag, clears everything
 * queued on the main-thread handler and drops the pending callback, then delivers onComplete
 * either by posting it to callbackHandler or by calling it directly. The constructor always leaves
 * callbackHandler null, so delivery happens directly on the caller's thread.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.FileTypeInfo;

public final class CallbackDispatcher {

    public final Handler callbackHandler;
    public final Handler mainHandler;
    public boolean cancelled;
    public CleanCallback.Stub pendingCallback;

    public CallbackDispatcher(Handler handler, int flags) {
        int defaultMask = flags & 1;
        // no callback handler: completion is reported on the calling thread
        this.callbackHandler = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static final void runOnComplete(FileCallback callback) {
        callback.onComplete();
    }

    public static final void runSafely(Runnable runnable) {
        byte[] key = new byte[]{};
        byte[] data = new byte[]{};
        String message = StringDecoder.decode(key, data);
        Preconditions.checkNotNull(runnable, message);
        runnable.run();
    }

    /**
     * Both arguments are null-checked. The method returns early when this dispatcher is already
     * cancelled or the flag is already set, so a second call with the same flag never fires
     * onComplete again.
     */
    public static final void cancelAndDispatch(CallbackDispatcher self, Flag cancelFlag, FileCallback callback) {
        byte[] key = new byte[]{};
        byte[] data = new byte[]{};
        String dispatcherName = StringDecoder.decode(key, data);
        Preconditions.checkNotNull(self, dispatcherName);

        key = new byte[]{};
        data = new byte[]{};
        String flagName = StringDecoder.decode(key, data);
        Preconditions.checkNotNull(cancelFlag, flagName);

        if (self.cancelled || cancelFlag.enabled) {
            return;
        }

        cancelFlag.enabled = true;
        // Passing null removes every queued callback and message on the main-looper handler, so
        // nothing scheduled earlier runs after completion.
        self.mainHandler.removeCallbacksAndMessages(null);
        self.pendingCallback = null;

        Handler handler = self.callbackHandler;
        if (handler != null) {
            Runnable task = () -> runOnComplete(callback);
            handler.post(task);
        } else {
            callback.onComplete();
        }
    }

    /**
     * Callback interface for file scanning
     */
    public interface FileCallback {
        void onFileFound(FileTypeInfo fileInfo);

        void onComplete();
    }
}
