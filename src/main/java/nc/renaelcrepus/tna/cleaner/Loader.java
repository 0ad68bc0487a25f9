package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads a list in the background: {@link #scan()} lists the items, {@link ParallelWorkerRunnable} loads them
 * on threadCount threads with {@link #load}, and one thread hands each result to {@link #onResult} in turn,
 * then {@code onResult(true, null)}. Subclasses override either scan/load/onResult or
 * queryItems/loadItem/onLoadFinished.
 */
public abstract class Loader<T> {

    public final int threadCount;
    public final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    public final Object endToken = new Object();
    public final AtomicInteger running = new AtomicInteger();

    public Loader(int threadCount) {
        this.threadCount = threadCount;
    }

    public void start() {
        running.incrementAndGet();
        new Thread(new ParallelWorkerRunnable(this)).start();
        new Thread(() -> {
            try {
                for (Object result = queue.take(); ; result = queue.take()) {
                    boolean last = result == endToken;
                    onResult(last, last ? null : result);
                    if (last) {
                        return;
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
    }

    public List getItems() {
        return scan();
    }

    public Object process(int index, Object item) {
        return load(index, item);
    }

    public List<T> scan() {
        return queryItems();
    }

    @SuppressWarnings("unchecked")
    public Object load(int index, Object item) {
        return loadItem(index, (T) item);
    }

    @SuppressWarnings("unchecked")
    public void onResult(boolean last, Object item) {
        onLoadFinished(last, (T) item);
    }

    public List<T> queryItems() {
        return new ArrayList<>();
    }

    public T loadItem(int index, T item) {
        return item;
    }

    public void onLoadFinished(boolean last, T item) {
    }
}
