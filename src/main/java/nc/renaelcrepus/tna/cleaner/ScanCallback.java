package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class ScanCallback extends JunkCleanCallback.Stub {

    public final JunkScanner scanner;
    public final Flag flag;
    public final JunkScanner.JunkScanListener listener;
    public final Runnable runnable;

    public ScanCallback(final JunkScanner scanner, final Flag flag,
                            final JunkScanner.JunkScanListener listener, final Runnable runnable) {
        this.scanner = scanner;
        this.flag = flag;
        this.listener = listener;
        this.runnable = runnable;
    }

    @Override
    public void onJunkScanned(AppJunkInfo junkInfo) {
        Preconditions.checkNotNull(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scanner.cancelled || flag.enabled) {
            return;
        }
        Handler handler = scanner.callbackHandler;
        if (handler != null) {
            handler.post(() -> deliverJunk(listener, junkInfo));
        } else {
            listener.onJunkFound(junkInfo);
        }
    }

    public static final void deliverJunk(JunkScanner.JunkScanListener listener,
                                         AppJunkInfo junkInfo) {
        Preconditions.checkNotNull(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        listener.onJunkFound(junkInfo);
    }

    @Override
    public void onError(CleanError error) {
        runnable.run();
    }
}
