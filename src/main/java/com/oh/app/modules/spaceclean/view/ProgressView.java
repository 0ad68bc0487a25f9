/*
 * Draws a horizontal progress bar in one of two modes, chosen by the progress field. A negative
 * value means indeterminate: the background bitmap is drawn twice, shifted by offset, then trimmed
 * to a rounded mask inside a saved layer. Any other value draws a rounded track across the whole
 * view with a rounded fill from the left edge. onSizeChanged builds the mask and corner radius, so
 * it must run before the indeterminate branch draws. The constructor prepares an endlessly
 * repeating scroll animator that drives offset; setProgress starts or cancels it and either
 * animates the fill width over 500 ms or sets it at once.
 */
package com.oh.app.modules.spaceclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

import kotlin.Unit;

/**
 * A view that shows progress as a rounded bar, or a scrolling bitmap while the progress is unknown.
 */
public final class ProgressView extends View {

  /**
   * Tile scrolled in indeterminate mode; its width is also the scroll animator's range.
   */
  public final Bitmap bgBitmap;
  public final Paint progressPaint;
  public final Paint trackPaint;
  /**
   * Whole view area, reset on every size change and used for both the track and the mask.
   */
  public final RectF boundsRect;
  /**
   * Filled part of the bar; only its right edge changes, through updateProgressRect or
   * setProgress.
   */
  public final RectF progressRect;
  public final PorterDuffXfermode xferMode;

  /**
   * Rounded-rect alpha mask the size of the view, rebuilt in onSizeChanged.
   */
  public Bitmap maskBitmap;
  /**
   * -1 for the scrolling state, otherwise a percent from 0 to 100 after clamping in setProgress.
   */
  public int progress;
  /**
   * Current horizontal shift of the tile, running from 0 to the bitmap width.
   */
  public float offset;
  public ValueAnimator animator;
  /**
   * Half the view height, so both ends of every rounded rect become semicircles.
   */
  public float cornerRadius;

  /**
   * Update listener for the progress animator, whose animated value is the current fill width in
   * pixels, applied over the full view height.
   */
  public static final void updateProgressRect(final ProgressView progressView, final ValueAnimator it) {
    Preconditions.checkNotNullParameter(progressView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    RectF rect = progressView.progressRect;
    Object animatedValue = it.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    } else {
      rect.set(0.0F, 0.0F, ((Float)animatedValue).floatValue(), (float)progressView.getHeight());
      progressView.invalidate();
    }
  }

  /**
   * Update listener for the scroll animator; storing the value and invalidating makes onDraw
   * redraw the tile at the new offset.
   */
  public static final void updateOffset(final ProgressView progressView, final ValueAnimator it) {
    Preconditions.checkNotNullParameter(progressView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object animatedValue = it.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    } else {
      progressView.offset = ((Float)animatedValue).floatValue();
      progressView.invalidate();
    }
  }

  @Override
  public void onDraw(final Canvas canvas) {
    if (canvas != null) {
      if (this.progress < 0) {
        // Indeterminate: scroll the background bitmap and clip it to the rounded mask
        int saveId = canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.progressPaint, Canvas.ALL_SAVE_FLAG);
        // The second copy sits one bitmap width to the left, so the tiles join without a gap; with
        // a 200 px tile and offset 50 they cover -150 to 250.
        canvas.drawBitmap(this.bgBitmap, this.offset, 0.0F, (Paint)null);
        canvas.drawBitmap(this.bgBitmap, this.offset - (float)this.bgBitmap.getWidth(), 0.0F, (Paint)null);
        // DST_IN keeps the layer's pixels only where the mask is opaque, cutting the scrolled
        // tiles to the rounded shape.
        this.progressPaint.setXfermode(this.xferMode);
        Bitmap mask = this.maskBitmap;
        if (mask == null) {
          Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
          throw null;
        }
        canvas.drawBitmap(mask, 0.0F, 0.0F, this.progressPaint);
        // Clearing the mode lets progressPaint draw normally again in the determinate branch and
        // in onSizeChanged.
        this.progressPaint.setXfermode(null);
        // Restoring to the saved count composites the masked layer onto the canvas.
        canvas.restoreToCount(saveId);
      } else {
        canvas.drawRoundRect(this.boundsRect, this.cornerRadius, this.cornerRadius, this.trackPaint);
        canvas.drawRoundRect(this.progressRect, this.cornerRadius, this.cornerRadius, this.progressPaint);
      }
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // For example a height of 40 px gives a radius of 20 px.
    this.cornerRadius = (float)h / 2.0F;
    this.boundsRect.set(0.0F, 0.0F, (float)w, (float)h);
    // A new mask is made on every size change, so it always matches the current width and height.
    Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Preconditions.checkNotNullExpressionValue(mask, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.maskBitmap = mask;
    Bitmap currentMask = this.maskBitmap;
    if (currentMask == null) {
      Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }
    Canvas canvas = new Canvas(currentMask);
    // Drawing the rounded rect with the opaque white progressPaint leaves the mask opaque inside
    // the shape and transparent outside it.
    canvas.drawRoundRect(this.boundsRect, this.cornerRadius, this.cornerRadius, this.progressPaint);
  }

  /**
   * Sets the progress in percent; -1 shows the scrolling indeterminate state.
   */
  public final void setProgress(int progress, boolean animated, final ValueProvider<Unit> callback) {
    // Any negative value is stored as -1 and anything above 100 as 100, so 150 is stored as 100.
    this.progress = progress < 0 ? -1 : (progress > 100 ? 100 : progress);
    // The test uses the argument, not the clamped value, so only exactly -1 starts the scroll
    // animator and every other value cancels it.
    if (progress == -1) {
      ValueAnimator scrollAnimator = this.animator;
      if (scrollAnimator == null) {
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }

      scrollAnimator.start();
    } else {
      ValueAnimator scrollAnimator = this.animator;
      if (scrollAnimator == null) {
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }

      scrollAnimator.cancel();
    }
    // Animated fills always start from zero width; with a 300 px view and progress 40 the fill
    // grows from 0 to 120 px.
    if (animated) {
      if (progress >= 0) {
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0.0F, this.getWidth() * progress / 100.0F);
        progressAnimator.addUpdateListener(animation -> updateProgressRect(this, animation));
        progressAnimator.setDuration(500L);
        progressAnimator.start();
        // The callback runs only on this animated, non-negative path, when the 500 ms animation
        // ends.
        progressAnimator.addListener(new AnimationEndListener(callback));
      }
    } else {
      // The width is computed from the raw argument, and the redraw happens immediately.
      this.progressRect.set(0.0F, 0.0F, this.getWidth() * progress / 100.0F, (float)this.getHeight());
      this.invalidate();
    }

  }

  /**
   * The view starts in the indeterminate state (progress -1), but the scroll animator does not run
   * until setProgress starts it.
   */
  public ProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Context viewContext = this.getContext();
    Preconditions.checkNotNullExpressionValue(viewContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Bitmap bitmap = BitmapFactory.decodeResource(viewContext.getResources(), R.drawable.space_scan_progress_bg);
    Preconditions.checkNotNull(bitmap);
    this.bgBitmap = bitmap;
    this.progressPaint = new Paint();
    this.trackPaint = new Paint();
    this.boundsRect = new RectF();
    this.progressRect = new RectF();
    this.xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    this.progress = -1;
    this.progressPaint.setAntiAlias(true);
    this.progressPaint.setStyle(Paint.Style.FILL);
    this.progressPaint.setColor(Color.WHITE);
    this.trackPaint.setAntiAlias(true);
    this.trackPaint.setStyle(Paint.Style.FILL);
    this.trackPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
    // The scroll range equals the tile width, so when the offset wraps back to 0 the tiles line up
    // just as they did at the end.
    ValueAnimator scrollAnimator = ValueAnimator.ofFloat(0.0F, (float)this.bgBitmap.getWidth());
    Preconditions.checkNotNullExpressionValue(scrollAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.animator = scrollAnimator;
    scrollAnimator.setDuration(3000L);
    ValueAnimator repeatingAnimator = this.animator;
    if (repeatingAnimator == null) {
      Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }

    // The animator repeats until setProgress cancels it with a value other than -1.
    repeatingAnimator.setRepeatCount(ValueAnimator.INFINITE);
    ValueAnimator listenedAnimator = this.animator;
    if (listenedAnimator == null) {
      Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }
    listenedAnimator.addUpdateListener(animation -> updateOffset(this, animation));
  }
}
