/*
 * Android display helpers: one renders a Drawable into a Bitmap, the others give screen width and
 * dp-to-px conversion from display metrics. Each metric is read once and cached in a static field.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ScreenUtils {
    public static Integer screenWidth;
    public static Float density;

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // -1 is PixelFormat.OPAQUE: opaque drawables get the 2-byte RGB_565 config, and all others
        // get ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // A BitmapDrawable's existing bitmap is returned directly, so the caller shares it with
        // the drawable.
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int bytesPerPixel = 4;
        switch (config) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case ARGB_4444:
            case RGB_565:
                bytesPerPixel = 2;
                break;
            case ARGB_8888:
                bytesPerPixel = 4;
                break;
        }
        // Size guard that applies only in debug: the limit is 1 MiB divided by bytes per pixel.
        // For ARGB_8888 that is 262144 pixels, so 512x512 passes and 513x512 throws.
        if (DebugFlags.isEnabled() && (width * height) > (1024 * 1024) / bytesPerPixel) {
            throw new OutOfMemoryError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Intrinsic sizes of zero or -1 (no intrinsic size) become 1, because createBitmap needs
        // positive dimensions.
        Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width : 1, height > 0 ? height : 1, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getScreenWidth() {
        if (screenWidth == null) {
            screenWidth = AppContext.context.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public static float dpToPx(float dpValue) {
        if (density == null) {
            density = AppContext.context.getResources().getDisplayMetrics().density;
        }
        // For example, 16 dp at density 2.5 gives 40 px.
        return dpValue * density;
    }
}
