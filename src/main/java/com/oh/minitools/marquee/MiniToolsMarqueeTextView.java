/*
 * Text view that always reports focus, so a marquee keeps scrolling without the view holding real
 * focus.
 */
package com.oh.minitools.marquee;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class MiniToolsMarqueeTextView extends AppCompatTextView {

    /**
     * The two-argument constructor lets the view be inflated from XML.
     */
    public MiniToolsMarqueeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Always report focus so the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }
}
