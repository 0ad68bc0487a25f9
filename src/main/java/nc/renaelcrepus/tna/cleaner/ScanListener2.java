/*
 * Receives scan events from the cleaner service for JunkScanner2: each found file type goes to the
 * scan callback unless the scanner has stopped or the flag is set, on the scanner's callback
 * handler when one exists and otherwise on the calling thread; a clean error runs the given
 * runnable instead.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class ScanListener2 extends CleanCallback.Stub {
    public final JunkScanner2.ScanCallback callback;
    public final Flag flag;
    public final JunkScanner2 scanner;
    public final Runnable runnable;

    public ScanListener2(JunkScanner2 scanner, Flag flag, JunkScanner2.ScanCallback scanCallback, Runnable runnable) {
        this.scanner = scanner;
        this.flag = flag;
        this.callback = scanCallback;
        this.runnable = runnable;
    }

    @Override
    public void onFileTypeInfo(final FileTypeInfo fileTypeInfo) {
        Preconditions.checkParameterIsNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!this.scanner.stopped && !this.flag.enabled) {
            Handler handler = this.scanner.callbackHandler;
            // Posting moves delivery to the handler's thread; stopped and the flag are checked
            // only before posting, not again when the post runs.
            if (handler != null) {
                final JunkScanner2.ScanCallback scanCallback = this.callback;
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ScanListener2.dispatchFileFound(scanCallback, fileTypeInfo);
                    }
                });
                // This return keeps the file from also being delivered directly.
                return;
            }
            this.callback.onFileFound(fileTypeInfo);
        }
    }

    public static final void dispatchFileFound(JunkScanner2.ScanCallback scanCallback, FileTypeInfo fileTypeInfo) {
        Preconditions.checkParameterIsNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        scanCallback.onFileFound(fileTypeInfo);
    }

    @Override
    public void onCleanError(CleanError cleanError) {
        this.runnable.run();
    }
}
