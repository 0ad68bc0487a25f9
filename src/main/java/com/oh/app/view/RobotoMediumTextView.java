/*
 * Text view that replaces, at construction, whatever typeface its XML attributes set with one
 * built from a family name returned by the string decoder.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class RobotoMediumTextView extends AppCompatTextView {

    public RobotoMediumTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Style 0 is Typeface.NORMAL, and Typeface.create falls back to a default family when the
        // name is not known.
        setTypeface(Typeface.create(decode, 0));
    }
}
