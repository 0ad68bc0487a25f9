package com.oh.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

    public PorterDuffXfermode xfermode;

    public int repeatCount;

    public boolean shining;

    public Bitmap maskBitmap;

    public float shineOffset;

    public float travelDistance;

    public boolean touching;

    public FlashButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.repeatCount = -1;
        Drawable drawable = context.getResources().getDrawable(R.drawable.button_flash);
        Preconditions.checkNotNullExpressionValue(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap bitmap = BitmapUtils.toBitmap(drawable, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Preconditions.checkNotNullExpressionValue(bitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.shineBitmap = bitmap;
        this.shineOffset = (float) (-bitmap.getWidth());
        this.paint.setAntiAlias(true);
        this.paint.setColor(-1);
    }

    // Scales the shine bitmap to the button height and builds a mask covering the whole button.
    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        if (i > 0 && i2 > 0) {
            if (BitmapUtils.screenWidth == -1) {
                BitmapUtils.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            }
            if (i <= BitmapUtils.screenWidth) {
                boolean z = BitmapUtils.screenDensity == -1.0f;
                if (z) {
                    BitmapUtils.screenDensity = Resources.getSystem().getDisplayMetrics().density;
                }
                if (i2 > BitmapUtils.screenDensity * 100.0f) {
                    return;
                }
                Bitmap bitmap = this.shineBitmap;
                if (bitmap != null) {
                    float height = ((float) i2) / ((float) bitmap.getHeight());
                    if (height <= 5.0f) {
                        Bitmap bitmap2 = this.shineBitmap;
                        if (bitmap2 != null) {
                            int width = (int) (((float) bitmap2.getWidth()) * height);
                            Preconditions.checkNotNullParameter(bitmap2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            int sourceWidth = bitmap2.getWidth();
                            if (sourceWidth <= 0) {
                                sourceWidth = 1;
                            }
                            int sourceHeight = bitmap2.getHeight();
                            if (sourceHeight <= 0) {
                                sourceHeight = 1;
                            }
                            Matrix matrix = new Matrix();
                            matrix.postScale(((float) width) / sourceWidth, ((float) i2) / sourceHeight);
                            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap2, 0, 0, sourceWidth, sourceHeight, matrix, true);
                            Preconditions.checkNotNullExpressionValue(scaledBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            this.shineBitmap = scaledBitmap;
                            this.travelDistance = ((float) i) + (((float) 2) * ((float) scaledBitmap.getWidth()));
                            Bitmap createBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ALPHA_8);
                            Preconditions.checkNotNullExpressionValue(createBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            this.maskBitmap = createBitmap;
                            Bitmap bitmap4 = this.maskBitmap;
                            if (bitmap4 != null) {
                                new Canvas(bitmap4).drawRect(new RectF(0.0f, 0.0f, (float) i, (float) i2), this.paint);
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
        super.onDraw(canvas);
        if (!this.shining) {
            return;
        }
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint, 31);
        Bitmap bitmap = this.shineBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, this.shineOffset, 0.0f, this.paint);
            this.paint.setXfermode(this.xfermode);
            Bitmap bitmap2 = this.maskBitmap;
            if (bitmap2 != null) {
                canvas.drawBitmap(bitmap2, 0.0f, 0.0f, this.paint);
                this.paint.setXfermode(null);
                canvas.restoreToCount(saveLayer);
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
        if (action != 0) {
            if (action == 1 || action == 3) {
                this.touching = false;
            }
        } else {
            this.touching = true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public final void setRepeatCount(int i) {
        this.repeatCount = i;
    }

    public final void startShine() {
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
            ofFloat.setRepeatMode(1);
            ofFloat.setDuration(1450).setInterpolator(new LinearInterpolator());
            ofFloat.start();
        }
    }
}
