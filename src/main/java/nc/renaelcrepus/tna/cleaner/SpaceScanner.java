/*
 * runScan creates a native space scan of the external storage directory and stores its handle on
 * the scanner. It starts that scan with a FileScanCallback that holds the scanner, and once the
 * native start call returns it calls the scanner's callback with onScanError(null).
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

/** The service's space scan: the native scanner sorts the files of external storage by type; FileScanCallback hands each on. */
public final class SpaceScanner {

    public interface SpaceScanCallback {
        void onFileFound(FileTypeInfo fileTypeInfo);

        void onScanError(CleanError cleanError);
    }

    public final SpaceScanCallback callback;
    public final Context context;
    /**
     * Stays -1 until runScan stores the handle that nativeCreateScanSpace returns.
     */
    public long scanHandle = -1L;

    public SpaceScanner(SpaceScanCallback callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callback = callback;
        // The context comes from AppContext, not from the caller.
        this.context = AppContext.context;
    }

    public static final void runScan(SpaceScanner scanner) {
        NativeUtils nativeUtils = NativeUtils.instance;
        scanner.scanHandle = nativeUtils.nativeCreateScanSpace(Environment.getExternalStorageDirectory().getPath(), 0);
        nativeUtils.nativeStartScanSpace(scanner.scanHandle, new FileScanCallback(new long[1], scanner));
        scanner.callback.onScanError(null);
    }
}
