package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;

public final class JunkScanner2 {
    public CleanCallback.Stub activeListener;
    public final Handler callbackHandler;
    public final Handler mainHandler;
    public boolean stopped;

    public interface ScanCallback {
        void onFileFound(FileTypeInfo fileTypeInfo);

        void onScanFinished();
    }

    public JunkScanner2(Handler handler) {
        this.callbackHandler = handler;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static final void runTask(Runnable runnable) {
        Preconditions.checkParameterIsNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        runnable.run();
    }

    public static final void finishScan(JunkScanner2 junkScanner2, Flag flag, final ScanCallback scanCallback) {
        Preconditions.checkParameterIsNotNull(junkScanner2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(flag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!junkScanner2.stopped && !flag.enabled) {
            flag.enabled = true;
            junkScanner2.mainHandler.removeCallbacksAndMessages(null);
            junkScanner2.activeListener = null;
            Handler handler = junkScanner2.callbackHandler;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        JunkScanner2.notifyFinished(scanCallback);
                    }
                });
            } else {
                scanCallback.onScanFinished();
            }
        }
    }

    public static final void notifyFinished(ScanCallback scanCallback) {
        scanCallback.onScanFinished();
    }

    public final void startScan(final ScanCallback scanCallback) {
        if (!this.stopped && this.activeListener == null) {
            final Flag flag = new Flag();
            final Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    JunkScanner2.finishScan(JunkScanner2.this, flag, scanCallback);
                }
            };
            ScanListener2 scanListener = new ScanListener2(this, flag, scanCallback, runnable);
            this.activeListener = scanListener;
            ServiceReadyAction serviceReadyAction = new ServiceReadyAction(runnable, scanListener);
            Preconditions.checkParameterIsNotNull(serviceReadyAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RemoteCleaner remoteCleaner = CacheTarget.service;
            if (remoteCleaner == null) {
                // Bind to the clean service first; the action runs once it is connected
                CallbackAction callbackAction = new CallbackAction(serviceReadyAction);
                Context context = AppContext.context;
                Preconditions.checkExpressionValueIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context context2 = AppContext.context;
                Preconditions.checkExpressionValueIsNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                context2.bindService(intent, new BinderConnection(callbackAction), 1);
            } else {
                serviceReadyAction.transform(remoteCleaner);
            }
            // Finish the scan if it has not completed within a minute
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    JunkScanner2.runTask(runnable);
                }
            }, 60000L);
        }
    }
}
