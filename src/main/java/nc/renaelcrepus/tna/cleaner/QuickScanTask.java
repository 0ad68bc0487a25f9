package nc.renaelcrepus.tna.cleaner;

import java.util.List;

/** Finds which of the keys are still to grant and hands them to the callback, on the thread that runs it. */
public final class QuickScanTask implements Runnable {
    public final ScanController controller;
    public final ScanController.Callback callback;
    public final List<String> items;

    public QuickScanTask(ScanController controller, ScanController.Callback callback, List<String> items) {
        this.controller = controller;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        callback.onResult(ScanController.pending(items));
    }
}
