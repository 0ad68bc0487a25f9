package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

/** Makes the image requests of one context. */
public final class ImageRequestManager {

    public final Context context;

    public ImageRequestManager(Context context) {
        this.context = context;
    }

    public ImageRequest load(String path) {
        return new ImageRequest(context, path);
    }
}
