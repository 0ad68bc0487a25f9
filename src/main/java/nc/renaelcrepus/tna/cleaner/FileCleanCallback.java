/*
 * Receives results from a clean operation and passes file-type findings on to a FileCallback. Each
 * finding is dropped once the dispatcher is cancelled or the shared flag is enabled. Otherwise it
 * is delivered on the dispatcher's callback handler when one is set, or on the calling thread when
 * it is not. A clean error does not reach the callback; it only runs onFinish.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class FileCleanCallback extends CleanCallback.Stub {
    public final CallbackDispatcher cleaner;
    public final Flag state;
    public final CallbackDispatcher.FileCallback callback;
    public final Runnable onFinish;

    @Override
    public void onFileTypeInfo(final FileTypeInfo fileTypeInfo) {
        Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both stop conditions are read at the moment each result arrives, so setting either one
        // stops any further findings from being delivered.
        if (this.cleaner.cancelled || this.state.enabled) {
            return;
        }
        final Handler callbackHandler = this.cleaner.callbackHandler;
        // The handler is read into a local first, so a single value decides both the null check
        // and where the post goes.
        if (callbackHandler != null) {
            callbackHandler.post(() -> FileCleanCallback.notifyFileType(this.callback, fileTypeInfo));
        }
        else {
            this.callback.onFileFound(fileTypeInfo);
        }
    }

    @Override
    public void onCleanError(final CleanError cleanError) {
        // The error object is not inspected; every error leads to the same finish action.
        this.onFinish.run();
    }

    /**
     * Static so the posted lambda can call it with just the callback and the finding; it checks
     * the finding again before delivering it.
     */
    public static final void notifyFileType(final CallbackDispatcher.FileCallback fileCallback, final FileTypeInfo fileTypeInfo) {
        Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fileCallback.onFileFound(fileTypeInfo);
    }

    public FileCleanCallback(final CallbackDispatcher cleaner, final Flag state, final CallbackDispatcher.FileCallback callback, final Runnable onFinish) {
        super();
        this.cleaner = cleaner;
        this.state = state;
        this.callback = callback;
        this.onFinish = onFinish;
    }
}
