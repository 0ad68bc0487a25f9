package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of the {@link ScanController}, started with its running flag set: it goes through its keys and any
 * that join it meanwhile, then clears the flag and the task reference and tells its listener the keys left
 * ungranted.
 */
public final class ScanStartTask implements Runnable {
    public final ScanController controller;
    public final ScanController.Listener listener;
    public final List<String> items;
    public final TaskExecutor.TaskRef taskRef;

    public ScanStartTask(ScanController controller, ScanController.Listener listener, List<String> items, TaskExecutor.TaskRef taskRef) {
        this.controller = controller;
        this.listener = listener;
        this.items = items;
        this.taskRef = taskRef;
    }

    @Override
    public void run() {
        controller.queue.addAll(items);
        controller.handler.post(() -> listener.onStarted(items));
        List<String> denied = new ArrayList<>();
        do {
            for (String key = controller.queue.poll(); key != null; key = controller.queue.poll()) {
                if (!ScanController.isGranted(key)) {
                    denied.add(key);
                }
            }
            controller.running.set(false);
        } while (!controller.queue.isEmpty() && controller.running.compareAndSet(false, true));
        taskRef.task = null;
        controller.handler.post(() -> listener.onFinished(denied));
    }
}
