package nc.renaelcrepus.tna.cleaner;

import java.util.concurrent.Executor;

/** Executors of image requests: DIRECT runs the request on the calling thread. */
public final class TaskExecutors {

    public static final Executor DIRECT = Runnable::run;

    private TaskExecutors() {
    }
}
