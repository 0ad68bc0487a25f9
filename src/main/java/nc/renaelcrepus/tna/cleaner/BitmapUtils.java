package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** {@link ScreenUtils} with the screen figures its callers cache (-1 until read) and a bitmap of a given config. */
public final class BitmapUtils extends ScreenUtils {

    public static int screenWidth = -1;
    public static float screenDensity = -1f;

    public static Bitmap toBitmap(Drawable drawable, Bitmap.Config config) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** A drawable resource drawn into a bitmap of its own size. */
    public static Bitmap getDrawableBitmap(Context context, int drawableRes) {
        return toBitmap(ContextCompat.getDrawable(context, drawableRes), Bitmap.Config.ARGB_8888);
    }
}
