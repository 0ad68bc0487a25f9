/*
 * Button that sweeps a shine image across itself in a loop. The constructor turns the button_flash
 * drawable into a bitmap, and onSizeChanged scales it to the button height and builds a full-size
 * mask. startShine runs a 1450ms linear animator whose updates move shineOffset and invalidate the
 * view. While shining is set, onDraw draws the shine into an offscreen layer and composites the
 * mask over it with xfermode. The shining flag is shared: startShine sets it, onDetachedFromWindow
 * and outside code clear it, and the animator cancels itself at its next repeat once it is false.
 */
package com.oh.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class FlashButton extends AppCompatButton {

    public Bitmap shineBitmap;

    public final Paint paint = new Paint();

    /**
     * SRC_IN shows the shine wherever it has alpha. While touching is set, the repeat listener
     * swaps in CLEAR, which blanks the layer for a whole cycle.
     */
    public PorterDuffXfermode xfermode;

    /**
     * Read only when startShine builds the animator, so setRepeatCount affects the next start and
     * not a running shine.
     */
    public int repeatCount;

    public boolean shining;

    public Bitmap maskBitmap;

    /**
     * X of the shine's left edge. Starting at minus its width keeps it just off the left side.
     */
    public float shineOffset;

    /**
     * Stays 0 until onSizeChanged scales the bitmap, so before that the shine never leaves its
     * start position.
     */
    public float travelDistance;

    public boolean touching;

    public ValueAnimator shineAnimator;

    public FlashButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.repeatCount = ValueAnimator.INFINITE;
        Drawable drawable = context.getResources().getDrawable(R.drawable.button_flash);
        Preconditions.checkNotNullExpressionValue(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap bitmap = BitmapUtils.toBitmap(drawable, Bitmap.Config.ARGB_8888);
        // A 1x1 fallback keeps width and height positive, so the scale division in onSizeChanged
        // never divides by zero.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Preconditions.checkNotNullExpressionValue(bitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.shineBitmap = bitmap;
        this.shineOffset = -bitmap.getWidth();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.WHITE);
    }

    // Scales the shine bitmap to the button height and builds a mask covering the whole button.
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            // Screen width and density are cached in BitmapUtils, where -1 means not read yet.
            // Buttons wider than the screen or taller than 100dp (300px at density 3) keep the
            // unscaled shine and get no mask.
            if (BitmapUtils.screenWidth == -1) {
                BitmapUtils.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            }
            if (w <= BitmapUtils.screenWidth) {
                if (BitmapUtils.screenDensity == -1.0f) {
                    BitmapUtils.screenDensity = Resources.getSystem().getDisplayMetrics().density;
                }
                if (h > BitmapUtils.screenDensity * 100.0f) {
                    return;
                }
                Bitmap bitmap = this.shineBitmap;
                if (bitmap != null) {
                    float scale = (float) h / bitmap.getHeight();
                    // Scales above 5 are skipped, so a 40px-tall shine fits buttons up to 200px. A
                    // height of 240 gives 6 and leaves the bitmap, distance and mask unchanged.
                    if (scale <= 5.0f) {
                        if (bitmap != null) {
                            // Width grows by the same factor to keep the aspect ratio: a 60x40
                            // shine on a 120px button scales by 3 to 180x120.
                            int width = (int) (bitmap.getWidth() * scale);
                            Preconditions.checkNotNullParameter(bitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            int sourceWidth = bitmap.getWidth();
                            if (sourceWidth <= 0) {
                                sourceWidth = 1;
                            }
                            int sourceHeight = bitmap.getHeight();
                            if (sourceHeight <= 0) {
                                sourceHeight = 1;
                            }
                            Matrix matrix = new Matrix();
                            matrix.postScale((float) width / sourceWidth, (float) h / sourceHeight);
                            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
                            Preconditions.checkNotNullExpressionValue(scaledBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            this.shineBitmap = scaledBitmap;
                            // With w 600 and a shine 180 wide this is 960, so the left edge
                            // travels from -180 to 780, past the right side.
                            this.travelDistance = w + 2f * scaledBitmap.getWidth();
                            // The ALPHA_8 mask is filled fully opaque. When drawn, its color comes
                            // from the white paint, so SRC_IN turns the shine white at the shine's
                            // own alpha, limited to the button rectangle.
                            Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
                            Preconditions.checkNotNullExpressionValue(mask, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            this.maskBitmap = mask;
                            if (this.maskBitmap != null) {
                                new Canvas(this.maskBitmap).drawRect(new RectF(0.0f, 0.0f, w, h), this.paint);
                            } else {
                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        }
    }

    // The shine sweeps across the button only during the first part of each animation cycle.
    public static final void onShineUpdate(FlashButton button, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(button, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 0.31034482 times 3.2222223 is about 1, so the sweep finishes at about 31% of the cycle,
        // roughly 450ms of 1450ms. At fraction 0.155 the shine is about halfway. For the rest of
        // the cycle the offset stays past the right edge, and nothing shows until the next cycle
        // restarts at fraction 0.
        if (animator.getAnimatedFraction() < 0.31034482f) {
            Bitmap bitmap = button.shineBitmap;
            if (bitmap == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            float start = -bitmap.getWidth();
            float distance = button.travelDistance;
            button.shineOffset = animator.getAnimatedFraction() * distance * 3.2222223f + start;
            button.invalidate();
        }
    }

    public final int getRepeatCount() {
        return this.repeatCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The button's own background and text are drawn first, so the shine lies on top.
        super.onDraw(canvas);
        if (!this.shining) {
            return;
        }
        // Shine and mask are combined in this offscreen layer, and restoreToCount then blends the
        // result onto the button. This way CLEAR wipes only the layer, never the button.
        int saveCount = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), this.paint, Canvas.ALL_SAVE_FLAG);
        Bitmap bitmap = this.shineBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, this.shineOffset, 0.0f, this.paint);
            this.paint.setXfermode(this.xfermode);
            Bitmap mask = this.maskBitmap;
            if (mask != null) {
                canvas.drawBitmap(mask, 0.0f, 0.0f, this.paint);
                // The paint is reused for the next frame's shine draw, so the mode is reset after
                // the mask.
                this.paint.setXfermode(null);
                canvas.restoreToCount(saveCount);
                return;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Preconditions.checkNotNullParameter(motionEvent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int action = motionEvent.getAction();
        // touching is set on DOWN and cleared on UP or CANCEL, and other actions leave it
        // unchanged. It is read only at animation repeats, so a touch changes the look from the
        // next cycle.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.touching = false;
            }
        } else {
            this.touching = true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public final void startShine() {
        // Calls while shining is already set do nothing.
        if (!this.shining) {
            this.shining = true;
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.addUpdateListener(animator -> onShineUpdate(this, animator));
            ofFloat.addListener(new AnimatorListenerAdapter() {
                // Stops once shining was turned off; hides the shine while the button is touched.
                @Override
                public void onAnimationRepeat(Animator animator) {
                    Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    FlashButton button = FlashButton.this;
                    if (!button.shining) {
                        // The cancel is posted to the view's message queue, so it runs after this
                        // repeat callback returns.
                        button.post(() -> cancelAnimator(animator));
                        return;
                    }
                    button.xfermode = new PorterDuffXfermode(FlashButton.this.touching ? PorterDuff.Mode.CLEAR
                            : PorterDuff.Mode.SRC_IN);
                }

                public static final void cancelAnimator(Animator animator) {
                    Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    animator.cancel();
                }
            });
            ofFloat.setRepeatCount(this.repeatCount);
            ofFloat.setRepeatMode(ValueAnimator.RESTART);
            // Linear timing keeps the animated fraction proportional to elapsed time, matching the
            // fraction threshold in onShineUpdate.
            ofFloat.setDuration(1450).setInterpolator(new LinearInterpolator());
            ofFloat.start();
            // Kept so onDetachedFromWindow can cancel it, and each start replaces the reference.
            this.shineAnimator = ofFloat;
        }
    }

    // A shine that repeats without end stops with the button's window; a later startShine runs it again.
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.shining = false;
        if (this.shineAnimator != null) {
            this.shineAnimator.cancel();
        }
    }
}
