/*
 * Starts the native APK scan over the external storage root and reports the results through
 * ScanCallback.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Environment;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.util.HashSet;

import kotlin.jvm.internal.Ref;

/** The service's APK scan: the native scanner walks external storage; NativeScanCallback hands each new path on once. */
public final class MediaFileScanner {

    public interface ScanCallback {
        void onFileFound(FileTypeInfo fileTypeInfo);

        void onScanError(CleanError cleanError);
    }

    public final ScanCallback callback;
    public final HashSet<String> scannedPaths = new HashSet<>();
    /**
     * Stays -1 until runScan stores the native scan handle.
     */
    public long scanHandle = -1L;

    public MediaFileScanner(ScanCallback callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callback = callback;
    }

    public static final void runScan(MediaFileScanner scanner) {
        NativeUtils nativeUtils = NativeUtils.instance;
        scanner.scanHandle = nativeUtils.nativeCreateScanApk(Environment.getExternalStorageDirectory().getPath(), 0);
        // The handle is created first because the start call needs it.
        nativeUtils.nativeStartScanApk(scanner.scanHandle, new NativeScanCallback(new Ref.LongRef(), scanner));
        // Runs once nativeStartScanApk returns and passes null, so the callback's onScanError must
        // accept a null error.
        scanner.callback.onScanError(null);
    }
}
