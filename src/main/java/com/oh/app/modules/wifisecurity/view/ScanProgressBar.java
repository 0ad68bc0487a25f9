/*
 * Draws a horizontal bar as a translucent rectangle filling the view, with a solid rectangle drawn
 * over it from the left edge. The solid rectangle's width is the progress fraction times the view
 * width. setProgress stores the value and schedules a redraw, and onDraw reads the value back.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class ScanProgressBar extends View {
    public final Paint backgroundPaint;
    public final Paint foregroundPaint;
    /**
     * Fraction of the width to fill. No clamping is done, so callers keep it in 0..1.
     */
    public float progress;

    public ScanProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.white_40_transparent));
        paint.setStyle(Paint.Style.FILL);
        backgroundPaint = paint;
        Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground.setColor(context.getResources().getColor(R.color.white_100_transparent));
        foreground.setStyle(Paint.Style.FILL);
        foregroundPaint = foreground;
    }

    public final float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), backgroundPaint);
        // With a width of 400 and a progress of 0.25, the foreground covers x from 0 to 100.
        canvas.drawRect(0.0f, 0.0f, getWidth() * this.progress, getHeight(), foregroundPaint);
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate, unlike invalidate, can be called from a thread other than the UI thread.
        postInvalidate();
    }
}
