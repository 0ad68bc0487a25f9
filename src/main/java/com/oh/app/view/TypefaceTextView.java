/*
 * Text view that applies a font named by the typeface_name XML attribute, looking it up through
 * FontManager. If the view is in the layout editor, has no attributes, lacks the attribute, or the
 * lookup returns null, the default typeface stays.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.FontManager;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // Skips font loading in the layout preview and when the view is built from code without an
        // attribute set.
        if (!isInEditMode() && attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TypefaceTextView);
            String string = obtainStyledAttributes.getString(R.styleable.TypefaceTextView_typeface_name);
            // Recycled as soon as the string is read, because nothing else is needed from the
            // TypedArray.
            obtainStyledAttributes.recycle();
            if (string != null) {
                // The attribute value goes through Preconditions.format with a decoded pattern
                // before it is used as the FontManager key.
                Typeface typeface = FontManager.INSTANCE.getTypeface(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), string));
                if (typeface != null) {
                    setTypeface(typeface);
                }
            }
        }
    }
}
