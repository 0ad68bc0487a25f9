package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;

public final class JunkScanner {

    public interface JunkScanListener {
        void onJunkFound(AppJunkInfo junkInfo);
        void onScanFinished();
    }

    public static final String TAG_SCAN = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String TAG_BIND = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String TAG_UNBIND = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TAG_TIMEOUT = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String TAG_RESULT = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public final Handler mainHandler;
    public JunkCleanCallback.Stub currentCallback;
    public boolean cancelled;
    public final Handler callbackHandler;

    public JunkScanner(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // Ignores the given handler: results are delivered on the calling thread.
    public JunkScanner(Handler callbackHandler, int defaultsMask) {
        int handlerDefaultBit = defaultsMask & 1;
        this.callbackHandler = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void startScan(String targetPackage, JunkScanListener listener) {
        if (cancelled || listener == null || currentCallback != null) {
            return;
        }

        final Flag finished = new Flag();
        final Runnable onFinished = () -> finishScan(this, finished, listener);

        ScanCallback callback = new ScanCallback(this, finished, listener, onFinished);
        currentCallback = callback;

        Transformer2<RemoteCleaner, UnitValue> action =
                new ScanRunnableAction(onFinished, targetPackage, callback);

        Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RemoteCleaner cleaner = CacheTarget.service;
        if (cleaner != null) {
            action.transform(cleaner);
        } else {
            CallbackAction connCallback = new CallbackAction(action);
            Context context = AppContext.context;
            Preconditions.checkContext(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context bindContext = AppContext.context;
            Preconditions.checkContext(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bindContext.bindService(intent, new BinderConnection(connCallback), Context.BIND_AUTO_CREATE);
        }

        // Ends the scan if the service has not finished within a minute.
        mainHandler.postDelayed(() -> runSafely(onFinished), 60000L);
    }

    public static final void finishScan(JunkScanner self, Flag finished,
                                         JunkScanListener listener) {
        Preconditions.checkNotNull(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(finished, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (self.cancelled || finished.enabled) {
            return;
        }
        finished.enabled = true;
        self.mainHandler.removeCallbacksAndMessages(null);
        self.currentCallback = null;
        Handler handler = self.callbackHandler;
        if (handler != null) {
            handler.post(() -> notifyEmpty(listener));
        } else {
            listener.onScanFinished();
        }
    }

    public static final void notifyEmpty(JunkScanListener listener) {
        listener.onScanFinished();
    }

    public static final void runSafely(Runnable r) {
        Preconditions.checkNotNull(r, StringDecoder.decode(new byte[]{}, new byte[]{}));
        r.run();
    }
}
