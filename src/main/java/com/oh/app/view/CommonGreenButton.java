/*
 * Text view styled with the green primary button background, with a thin stroke added around its
 * glyphs.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.DisplayUtils;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class CommonGreenButton extends AppCompatTextView {

    public CommonGreenButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        // A 0.5dp stroke drawn together with the fill (FILL_AND_STROKE) thickens each glyph around
        // its outline.
        getPaint().setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));
        getPaint().setAntiAlias(true);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        setBackgroundResource(R.drawable.primary_button_green);
    }
}
