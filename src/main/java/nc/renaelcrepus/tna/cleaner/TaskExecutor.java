package nc.renaelcrepus.tna.cleaner;

import java.util.concurrent.Executor;

/** Runs the permission acquisition's tasks off the main thread, on the app's {@link BackgroundExecutor}. */
public final class TaskExecutor implements Executor {

    public static final class Holder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    /** The task of a run while it goes on; the task clears it when it ends. */
    public static final class TaskRef {
        public Runnable task;
    }

    @Override
    public void execute(Runnable task) {
        BackgroundExecutor.executor.execute(task);
    }
}
