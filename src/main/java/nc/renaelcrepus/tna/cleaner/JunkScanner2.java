/*
 * Runs one junk scan at a time through a remote clean service and reports the end of each scan at
 * most once. startScan creates a Flag and a finishing runnable, which the ScanListener2, the
 * ServiceReadyAction and a 60-second timeout all share; the service is bound first when
 * CacheTarget.service is null. finishScan sets the flag, cancels the pending timeout, and clears
 * activeListener so a new scan can start. It then calls onScanFinished on callbackHandler's
 * thread, or directly when that handler is null. While stopped is true, scans neither start nor
 * finish.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;

public final class JunkScanner2 {
    /**
     * Listener of the running scan; while it is non-null, startScan does nothing.
     */
    public CleanCallback.Stub activeListener;
    /**
     * May be null; then the finish callback runs on the thread that calls finishScan.
     */
    public final Handler callbackHandler;
    /**
     * In this class, the main-looper handler holds only the timeout runnable, so removing all of
     * its callbacks cancels the timeout.
     */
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

    public static final void finishScan(JunkScanner2 scanner, Flag flag, final ScanCallback scanCallback) {
        Preconditions.checkParameterIsNotNull(scanner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(flag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag makes finishing idempotent: whichever holder of the finishing runnable calls
        // first does the work, and later calls for the same scan do nothing.
        if (!scanner.stopped && !flag.enabled) {
            flag.enabled = true;
            // Cancelling the timeout here keeps it from firing after the scan has ended; clearing
            // activeListener lets the next startScan run.
            scanner.mainHandler.removeCallbacksAndMessages(null);
            scanner.activeListener = null;
            Handler handler = scanner.callbackHandler;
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
        // A call while a scan is running, or after the scanner is stopped, is ignored.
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
                Preconditions.checkExpressionValueIsNotNull(AppContext.context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppContext.context.bindService(intent, new BinderConnection(callbackAction), Context.BIND_AUTO_CREATE);
            } else {
                // With the service already connected, the listener is registered right away.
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
