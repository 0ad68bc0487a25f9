package nc.renaelcrepus.tna.cleaner;

import android.widget.ImageView;

/** Told how an {@link ImageRequest} into a view ended: the image shown, or why it could not be loaded. */
public interface RequestListener {

    boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource);

    boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource);

    /** Why an image could not be loaded. */
    final class GlideException extends Exception {
        public GlideException(String message) {
            super(message);
        }
    }

    /** The view an image is loaded into. */
    final class Target {
        public final ImageView view;

        public Target(ImageView view) {
            this.view = view;
        }
    }

    /** Where a loaded image came from. */
    enum DataSource {
        LOCAL
    }
}
