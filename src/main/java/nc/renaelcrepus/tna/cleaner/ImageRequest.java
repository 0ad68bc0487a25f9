/*
 * Loads one image file off the main thread and decodes it at a reduced size. A request is shaped
 * by override and apply, then finished by one of the into methods. The ImageView form picks a
 * side, decodes on the shared background executor and posts the bitmap back to the view. The
 * ImageFuture form decodes on the given executor and completes the future. One static cache shares
 * decoded bitmaps across requests, but only requests that asked for it use it.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.List;
import java.util.concurrent.Executor;

/** One image file to load, at a size, into an ImageView or an {@link ImageFuture}. */
public final class ImageRequest {

    /**
     * Bounded by bytes, not entries: each bitmap weighs its byte count, so the cache holds up to
     * 32 MiB and evicts the least recently used beyond that.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(32 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public final Context context;
    public final String path;
    public int width;
    public int height;
    public boolean cached;
    public List<RequestListener> requestListeners;

    public ImageRequest(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public ImageRequest build() {
        return this;
    }

    public ImageRequest applyOptions() {
        return this;
    }

    public ImageRequest override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest apply(EngineKey option) {
        // Or-ed in, so once a request is marked cached, no later apply turns that off.
        cached |= option == EngineKey.CACHE_STRATEGY;
        return this;
    }

    /** Shows the image in the view once it is decoded, unless the view was handed another image meanwhile. */
    public void into(ImageView view) {
        // The tag marks the latest path this view asked for; a later check drops results for any
        // other path.
        view.setTag(path);
        int size = Math.max(Math.max(width, height), Math.max(view.getWidth(), view.getHeight()));
        // With no asked size and a view not yet laid out, every term is 0 and the screen width is
        // used; override(200, 100) on a 300 by 300 view gives a side of 300.
        int side = size > 0 ? size : ScreenUtils.getScreenWidth();
        BackgroundExecutor.executor.execute(() -> {
            Bitmap bitmap = decode(side, side);
            view.post(() -> {
                if (bitmap != null && path.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
                // Listeners hear of every finished decode, even when the view's tag has since
                // changed.
                notifyListeners(view, bitmap);
            });
        });
    }

    public void into(ImageFuture target, ImageFuture listener, ImageRequest options, Executor executor) {
        executor.execute(() -> {
            Bitmap bitmap = decode(target.width, target.height);
            // A null drawable makes the future's get throw ExecutionException.
            target.complete(bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap));
        });
    }

    /** Tells the listeners that the image is shown, or that the file could not be decoded. */
    private void notifyListeners(ImageView view, Bitmap bitmap) {
        if (requestListeners == null) {
            return;
        }
        RequestListener.Target target = new RequestListener.Target(view);
        for (RequestListener listener : requestListeners) {
            if (bitmap == null) {
                listener.onLoadFailed(new RequestListener.GlideException("no image in " + path), path, target, true);
            } else {
                listener.onResourceReady(view.getDrawable(), path, target, RequestListener.DataSource.LOCAL, true);
            }
        }
    }

    /** Decodes the file, halved while it stays at least the asked size; null if it is no image. */
    private Bitmap decode(int reqWidth, int reqHeight) {
        String key = path + '@' + reqWidth + 'x' + reqHeight;
        Bitmap bitmap = cached ? CACHE.get(key) : null;
        if (bitmap != null || path == null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Keeps doubling while both halved sides still reach the asked ones. A 4000 by 3000 file
        // asked at 1000 by 1000 goes to 2 and stops before 4, since 3000/4 is 750, so it decodes
        // at about 2000 by 1500.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && cached) {
            CACHE.put(key, bitmap);
        }
        return bitmap;
    }
}
