/*
 * Runs a native junk-file scan over the external storage root and turns each result the native
 * side reports into an AppJunkInfo for the listener. startScan creates the native scan and keeps
 * its handle on the scanner. It then starts the scan with a per-file callback and, after that
 * start call returns, calls the listener's onError with null.
 */
package nc.renaelcrepus.tna.moc;

import android.os.Environment;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.File;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/** The service's junk-file scan: the native scanner walks external storage and each junk file it reports goes to the listener. */
public final class JunkScanner {

    public interface Listener {
        void onJunkFound(AppJunkInfo appJunkInfo);

        void onError(CleanError cleanError);
    }

    public final Listener listener;
    /**
     * Stays -1 until startScan stores the native scan's handle.
     */
    public long scanHandle = -1L;

    public JunkScanner(Listener listener) {
        Preconditions.checkNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;
    }

    public static final void startScan(JunkScanner scanner) {
        NativeUtils nativeUtils = NativeUtils.instance;
        scanner.scanHandle = nativeUtils.nativeCreateScanJunkFile(Environment.getExternalStorageDirectory().getPath(), 0);
        nativeUtils.nativeStartScanJunkFile(scanner.scanHandle, (path, type, size, modifiedTime, fileCount) -> {
            // Results without a path are dropped. The name is the path's last segment, so
            // "/sdcard/a/b.log" gives "b.log"; size, time and file count are copied as reported.
            if (path == null) {
                return;
            }
            AppJunkInfo appJunkInfo = new AppJunkInfo();
            appJunkInfo.setPath(path);
            appJunkInfo.setName(new File(path).getName());
            appJunkInfo.size = size;
            appJunkInfo.modifiedTime = modifiedTime;
            appJunkInfo.fileCount = fileCount;
            scanner.listener.onJunkFound(appJunkInfo);
        });
        scanner.listener.onError(null);
    }
}
