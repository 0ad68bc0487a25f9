/*
 * Tracks one junk-cleaning run. finish delivers onComplete to a CleanCallback once per Flag and
 * never when the task is canceled. Before that, it clears queued main-thread messages and drops
 * the stored binder callback. Completion is posted to the worker handler when one exists;
 * otherwise it runs on the calling thread.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.AppJunkInfo;

public final class JunkCleanTask {

    public final Handler mainHandler;
    public final Handler workerHandler;
    public JunkCleanCallback.Stub callback;
    public boolean canceled;

    public interface CleanCallback {

        void onCleaned(AppJunkInfo appJunkInfo);

        void onComplete();

    }

    public JunkCleanTask(Handler handler, int i) {
        // When bit 1 of i is set, the handler argument is ignored and workerHandler stays null: i
        // values 1 and 3 drop it, while 0 and 2 keep it.
        int i1 = i & 1;
        this.workerHandler = i1 != 0 ? null : handler;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static final void finish(JunkCleanTask junkCleanTask, Flag refBoolean, CleanCallback callback) {
        Preconditions.checkNotNull(junkCleanTask, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(refBoolean, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A canceled task never reports completion. refBoolean.enabled marks completion as already
        // delivered, so a second call with the same Flag does nothing.
        if (!junkCleanTask.canceled) {
            if (!refBoolean.enabled) {
                refBoolean.enabled = true;
                // Clears everything queued on the main handler, so nothing already queued there
                // runs after completion.
                junkCleanTask.mainHandler.removeCallbacksAndMessages(null);
                junkCleanTask.callback = null;
                Handler handler = junkCleanTask.workerHandler;
                if (handler != null) {
                    handler.post(() -> notifyComplete(callback));
                } else {
                    callback.onComplete();
                }
            }
        }
    }

    public static final void notifyComplete(CleanCallback callback) {
        callback.onComplete();
    }

    /**
     * Runs the runnable at once on the caller's thread.
     */
    public static final void runDirectly(Runnable runnable) {
        Preconditions.checkNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        runnable.run();
    }
}
