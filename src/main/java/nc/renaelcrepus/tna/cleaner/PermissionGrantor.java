package nc.renaelcrepus.tna.cleaner;

import java.util.List;

/**
 * A run of the permission-acquisition service for one client: it goes through the client's permission keys
 * and tells the client's callback each key's state ({@link ItemFinishedRunnable}) and how many keys are left
 * ({@link ItemStartedRunnable}); at the end it tells how many keys are granted of all ({@link RemoteCallRunnable})
 * and lets the callback go. Once released (the callback cleared) it tells nothing more.
 */
public final class PermissionGrantor extends ServiceHolder implements Runnable {
    public final List<String> keys;

    public PermissionGrantor(List<String> keys, RemoteUpdateService callback) {
        this.keys = keys;
        this.callback = callback;
    }

    @Override
    public void run() {
        int granted = 0;
        for (int i = 0; i < keys.size(); i++) {
            boolean isGranted = ScanController.isGranted(keys.get(i));
            granted += isGranted ? 1 : 0;
            new ItemFinishedRunnable(this, i, isGranted, keys.get(i)).run();
            new ItemStartedRunnable(this, keys.size() - i - 1).run();
        }
        new RemoteCallRunnable(this, granted, keys.size()).run();
    }
}
