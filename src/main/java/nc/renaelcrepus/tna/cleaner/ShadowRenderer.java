/*
 * Holds paints and colour data for drawing shadows. setShadowColor turns one colour into start,
 * middle and end variants with alpha 68, 20 and 0, and shadowPaint uses the start one.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {
    public static final int[] gradientColors = new int[3];
    /**
     * Three stops line up with the three gradientColors entries; edgeStops repeats 0 to match four
     * edgeColors.
     */
    public static final float[] gradientStops = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] edgeColors = new int[4];
    public static final float[] edgeStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    public int endAlpha;
    public final Path shadowPath = new Path();
    public Paint backgroundPaint = new Paint();
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final Paint shadowPaint = new Paint();
    public int middleAlpha;
    public int startAlpha;

    public ShadowRenderer() {
        this.setShadowColor(Color.BLACK);
        // Colour 0 makes the background paint fully transparent.
        this.backgroundPaint.setColor(0);
        this.cornerPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // The copy takes cornerPaint's dither flag and fill style, so cornerPaint must be
        // configured first.
        this.edgePaint = new Paint(this.cornerPaint);
    }

    public void setShadowColor(int color) {
        // setAlphaComponent keeps the RGB and replaces the alpha; black with 68 gives 0x44000000.
        this.startAlpha = ColorUtils.setAlphaComponent(color, 68);
        this.middleAlpha = ColorUtils.setAlphaComponent(color, 20);
        this.endAlpha = ColorUtils.setAlphaComponent(color, 0);
        this.shadowPaint.setColor(this.startAlpha);
    }
}
