/*
 * Text view that draws its own text with a separate Paint, using a typeface looked up through
 * FontManager from the typeface_name attribute. updateTextBounds measures the current text at the
 * view's text size into textBounds. onMeasure sizes the view from those bounds, and onDraw places
 * the text so the top of its bounds meets the view's top edge. super.onDraw is not called, so the
 * text appears only as drawn here.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.FontManager;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class CustomTypefaceTextView extends AppCompatTextView {

    public Typeface typeface = Typeface.DEFAULT;

    public final Paint textPaint = new Paint();

    public final Rect textBounds = new Rect();

    public CustomTypefaceTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        // The typeface stays DEFAULT in the layout editor, without attributes, when typeface_name
        // is absent, or when FontManager returns null.
        if (!isInEditMode() && attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TypefaceTextView);
            String string = obtainStyledAttributes.getString(R.styleable.TypefaceTextView_typeface_name);
            obtainStyledAttributes.recycle();
            if (string != null) {
                Typeface loadedTypeface = FontManager.INSTANCE.getTypeface(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), string));
                if (loadedTypeface != null) {
                    this.typeface = loadedTypeface;
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String text = updateTextBounds();
        int bottom = this.textBounds.bottom;
        Rect rect = this.textBounds;
        // Offsetting moves left and top to 0. Bounds of left 2, top -30, right 100, bottom 8
        // become 0, 0, 98, 38, so the baseline below is 38 - 8 = 30, the old -top.
        rect.offset(-rect.left, -this.textBounds.top);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(getCurrentTextColor());
        Paint paint = this.textPaint;
        Typeface typeface = this.typeface;
        if (typeface != null) {
            paint.setTypeface(typeface);
            canvas.drawText(text, -this.textBounds.left, this.textBounds.bottom - bottom, this.textPaint);
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateTextBounds();
        // Width adds 30px, and height is the ascent above the baseline plus 8px, both in raw
        // pixels. Bounds 98 wide with top -30 give 128 by 38, and descent below the baseline is
        // not counted.
        setMeasuredDimension(this.textBounds.width() + 30, (-this.textBounds.top) + 8);
    }

    public final String updateTextBounds() {
        String text = getText().toString();
        int length = text.length();
        this.textPaint.setTextSize(getTextSize());
        this.textPaint.getTextBounds(text, 0, length, this.textBounds);
        // Forcing right to left makes empty text zero wide, so onMeasure gives a width of 30.
        if (length == 0) {
            Rect rect = this.textBounds;
            rect.right = rect.left;
        }
        return text;
    }
}
