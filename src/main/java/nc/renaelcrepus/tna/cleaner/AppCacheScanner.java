/*
 * Scans application cache junk under external storage through native calls and reports the outcome
 * to a ScanListener. The constructor stores the filter rule and listener, takes the context from
 * AppContext, compiles a pattern and builds a base path under the external storage directory. It
 * also sets cacheHandle to -1, meaning no native scan exists yet. startScan extends that base path
 * and creates the native scan, storing its id in cacheHandle. It then starts the scan with a
 * JunkScanProgressCallback built on the same scanner, cancels it through cacheHandle and finally
 * calls onError with null.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.util.regex.Pattern;

public final class AppCacheScanner {
    public final Context context;
    public final PackageFilterRule request;
    public final ScanListener listener;
    public final String sdcardPath;
    /**
     * Native scan id, -1 from construction until startScan stores the value returned by the native
     * create call.
     */
    public long cacheHandle;
    public final Pattern junkPattern;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }


    public AppCacheScanner(PackageFilterRule request, ScanListener listener) {
        Preconditions.checkParameter(request, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.request = request;
        this.listener = listener;
        Context  cxt = AppContext.context;
        Preconditions.checkNotNull(
            cxt,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.context = cxt;
            junkPattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sdcardPath = Preconditions.concat(Environment.getExternalStorageDirectory().getPath(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            cacheHandle = -1L;
    }

    // Native failures are ignored; the scan is created, started and cancelled in turn, then the listener is notified.
    public static final void startScan(AppCacheScanner handle) {
        Preconditions.checkParameter(handle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NativeUtils nu = NativeUtils.instance;
        String path = Preconditions.concat(handle.sdcardPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Starting at -1 means a create call that throws leaves cacheHandle at -1, and the start
        // and cancel calls then receive -1.
        long id = -1L;
        try {
            id = nu.nativeCreateScanAppCache(path, 5);
        } catch (Throwable e) {}
        handle.cacheHandle = id;
        // The progress callback is given this scanner instance, so it can reach the scanner's
        // fields such as its listener.
        JunkScanProgressCallback its = new JunkScanProgressCallback(handle);
        Preconditions.checkParameter(its, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            NativeUtils.instance.nativeStartScanAppCache(id, its);
        } catch (Throwable e) {}
        try {
            // Reads cacheHandle rather than the local id; both hold the same value, assigned just
            // above.
            NativeUtils.instance.nativeCancelScanAppCache(handle.cacheHandle);
        } catch (Throwable e) {}
        // A null error is passed, so every ScanListener implementation has to accept null here.
        handle.listener.onError(null);

    }

    public static interface ScanListener {

        void onError(CleanError err);

        void onJunkFound(AppJunkInfo junk);
    }
}
