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
    public float progress;

    public ScanProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = new Paint(1);
        paint.setColor(context.getResources().getColor(R.color.white_40_transparent));
        paint.setStyle(Paint.Style.FILL);
        backgroundPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(context.getResources().getColor(R.color.white_100_transparent));
        paint2.setStyle(Paint.Style.FILL);
        foregroundPaint = paint2;
    }

    public final float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), backgroundPaint);
        canvas.drawRect(0.0f, 0.0f, ((float) getWidth()) * this.progress, (float) getHeight(), foregroundPaint);
    }

    public final void setProgress(float f) {
        this.progress = f;
        postInvalidate();
    }
}
