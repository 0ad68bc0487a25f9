package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

/** Loads image files into views and bitmaps: {@code with(context).load(path)...into(target)}. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(context);
    }
}
