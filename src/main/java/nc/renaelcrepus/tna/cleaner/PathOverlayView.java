/*
 * Base view that draws two paths built by a subclass: a shadow outline and a colored fill on top
 * of it. layoutPaths fills both paths and runs on every size change. setFillAlpha fades the fill
 * in while fading the shadow out, and setPositive jumps to either end state. The outline is drawn
 * only while positive is true.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

public abstract class PathOverlayView extends View {
    public final Paint fillPaint;
    public final Paint shadowPaint;
    public final Path fillPath = new Path();
    public final Path outlinePath = new Path();
    public boolean positive;
    public int fillAlpha;

    public PathOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Preconditions.checkNotNull(context, StringCodec.decode(new byte[]{}, new byte[]{}));
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(ConfigReader2.getColor(R.color.primary_green));
        // The fill starts fully transparent and becomes visible only once its alpha is raised.
        fill.setAlpha(0);
        fillPaint = fill;
        Paint shadow = new Paint();
        shadow.setAntiAlias(true);
        shadow.setStyle(Paint.Style.FILL);
        shadow.setColor(Color.parseColor(StringCodec.decode(new byte[]{}, new byte[]{})));
        shadowPaint = shadow;
        positive = true;
    }

    public abstract void layoutPaths(Path fillPath, Path outlinePath, int width, int height);

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The paths depend on size, so they are rebuilt from the new width and height whenever the
        // view is resized.
        layoutPaths(fillPath, outlinePath, w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringCodec.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The outline is drawn first so the fill paints over it.
        if (positive) {
            canvas.drawPath(outlinePath, shadowPaint);
        }
        canvas.drawPath(fillPath, fillPaint);
    }

    public final int getFillAlpha() {
        return fillAlpha;
    }

    // The shadow fades out (from alpha 153) as the fill fades in.
    public final void setFillAlpha(int alpha) {
        fillAlpha = alpha;
        fillPaint.setAlpha(alpha);
        // Example: alpha 0 gives a shadow of 153, alpha 255 gives 0, and alpha 102 gives 153 × 153
        // / 255 = 91.8, which the int cast truncates to 91.
        shadowPaint.setAlpha((int) (153.0f * ((float) (255 - alpha)) / 255.0f));
        // postInvalidate allows calls from an animator or from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * Sets both paints to one end of the fade: a full fill with no shadow, or a hidden fill with
     * the shadow at 153.
     */
    public final void setPositive(boolean positive) {
        if (positive) {
            fillPaint.setAlpha(255);
            shadowPaint.setAlpha(0);
        } else {
            fillPaint.setAlpha(0);
            shadowPaint.setAlpha(153);
        }
        postInvalidate();
    }
}
