/*
 * Text view that fills and also strokes its glyphs, using the width from ConfigReader2.dp(0.5F),
 * so the text draws thicker than the regular weight.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import nc.renaelcrepus.tna.cleaner.ConfigReader2;

public final class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // A thin stroke around the glyphs gives a medium-bold look.
        this.getPaint().setStrokeWidth(ConfigReader2.dp(0.5F));
        this.getPaint().setAntiAlias(true);
        this.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
