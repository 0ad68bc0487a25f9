package nc.renaelcrepus.tna.cleaner;

import android.graphics.drawable.Drawable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/** The target of an image request that is waited for: {@link #get()} gives the image of the asked size. */
public final class ImageFuture {

    public final int width;
    public final int height;
    private final CountDownLatch done = new CountDownLatch(1);
    private Drawable result;

    public ImageFuture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void complete(Drawable drawable) {
        result = drawable;
        done.countDown();
    }

    public Drawable get() throws InterruptedException, ExecutionException {
        done.await();
        if (result == null) {
            throw new ExecutionException(new IllegalStateException("the image could not be loaded"));
        }
        return result;
    }
}
