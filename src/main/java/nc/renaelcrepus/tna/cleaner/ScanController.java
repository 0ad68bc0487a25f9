package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plain stand-in for the one-tap permission acquisition's engine: on a device the app would switch the
 * special permissions on through its accessibility service, which no file of this page names. This one
 * reads the permission keys' states ({@link PermissionUtils#getPermissionStatus}): a quick scan finds the
 * keys still to grant; a run goes through its keys off the main thread and tells its listener, on
 * {@link #handler}, when it starts and which keys it leaves ungranted when it ends. Keys handed in while a
 * run goes on join that run.
 */
public final class ScanController {
    public static final ScanController instance = new ScanController();

    public Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean running = new AtomicBoolean();
    public final ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();

    /** Gets the keys that a quick scan finds still to grant. */
    public interface Callback {
        void onResult(List<String> items);
    }

    /** Told, on the controller's handler, that a run started with the given keys, and that it ended. */
    public interface Listener {
        void onStarted(List<String> items);

        void onFinished(List<String> denied);
    }

    public static boolean isGranted(String key) {
        return PermissionUtils.getPermissionStatus(key) == 0;
    }

    /** The keys of the list whose permission is not granted. */
    public static List<String> pending(List<String> keys) {
        List<String> pending = new ArrayList<>();
        for (String key : keys) {
            if (!isGranted(key)) {
                pending.add(key);
            }
        }
        return pending;
    }
}
