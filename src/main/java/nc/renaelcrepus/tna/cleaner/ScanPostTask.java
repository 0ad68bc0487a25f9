package nc.renaelcrepus.tna.cleaner;

import java.util.Collections;
import java.util.List;

/**
 * Keys handed in while a run of the {@link ScanController} goes on: they join that run and the listener is
 * told; if the run has ended meanwhile, a new run takes them.
 */
public final class ScanPostTask implements Runnable {
    public final ScanController controller;
    public final ScanController.Listener listener;
    public final List<String> items;

    public ScanPostTask(ScanController controller, ScanController.Listener listener, List<String> items) {
        this.controller = controller;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void run() {
        controller.queue.addAll(items);
        listener.onStarted(items);
        if (controller.running.compareAndSet(false, true)) {
            TaskExecutor.TaskRef taskRef = new TaskExecutor.TaskRef();
            TaskExecutor.Holder.INSTANCE.execute(taskRef.task = new ScanStartTask(controller, listener, Collections.emptyList(), taskRef));
        }
    }
}
