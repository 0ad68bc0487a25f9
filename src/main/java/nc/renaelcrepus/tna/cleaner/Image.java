package nc.renaelcrepus.tna.cleaner;

import android.graphics.Bitmap;

/** An image asset of an animation, with the bitmap put in for it. */
public class Image {
    public Bitmap bitmap;
}
