/*
 * Keeps an animation's image assets, keyed by id, and the folder they are loaded from. The folder
 * gets a trailing slash if it lacks one. When the drawable callback is not a View, there is no
 * context: a warning is logged, and an empty map is used instead of the given one, with no
 * delegate.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class ImageAssetManager {

    public static final Object bitmapLock = new Object();
    public ImageAssetDelegate assetDelegate;

    public final String imagesFolder;

    public final Context context;

    public final Map<String, Image> imageAssets;

    public ImageAssetManager(Drawable.Callback callback, String str, ImageAssetDelegate delegate, Map<String, Image> map) {
        // For example, "images" becomes "images/", while null, empty or "images/" are kept as they
        // are.
        this.imagesFolder = (TextUtils.isEmpty(str) || str.charAt(str.length() - 1) == '/') ? str : Preconditions.concat(str, '/');
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.imageAssets = new HashMap<>();
            this.context = null;
            return;
        }
        this.context = ((View) callback).getContext();
        this.imageAssets = map;
        this.assetDelegate = delegate;
    }

    /**
     * Stores the bitmap on the asset with that id and returns it, under a static lock shared by
     * all instances; an unknown id throws a NullPointerException.
     */
    public final Bitmap putBitmap(String str, Bitmap bitmap) {
        synchronized (bitmapLock) {
            this.imageAssets.get(str).bitmap = bitmap;
            return bitmap;
        }
    }
}
