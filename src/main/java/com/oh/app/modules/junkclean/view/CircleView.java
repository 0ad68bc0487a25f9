/*
 * Draws a filled circle centred in the view, using an anti-aliased paint that starts white.
 * getPaint hands out that same paint so callers can change its colour or style before the next
 * draw.
 */
package com.oh.app.modules.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class CircleView extends View {

    public final Paint paint;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        this.paint = paint;
    }

    /**
     * Returns the live paint object. Any change to it shows only after the view redraws.
     */
    public final Paint getPaint() {
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The radius is half the width, so the circle exactly fills a square view. In a 200x100
        // view the radius is 100, so the circle runs past the top and bottom edges.
        canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, getWidth() / 2.0F, paint);
    }

}
