/*
 * A FrameLayout that calls an optional callback after each layout pass, passing the changed flag
 * that onLayout receives. The callback is set through setLayoutAction; while it is null, layout
 * behaves like a plain FrameLayout.
 */
package com.oh.app.enter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;

public final class SplashAdLayout extends FrameLayout {
    /**
     * Holds the optional callback; it stays null until setLayoutAction is called, and a null
     * callback is skipped.
     */
    public Transformer2<? super Boolean, UnitValue> layoutAction;

    public SplashAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super runs first, so the children are already positioned when the callback sees the
        // layout.
        super.onLayout(changed, left, top, right, bottom);

        Transformer2<? super Boolean, UnitValue> action = layoutAction;
        if (action != null) {
            // Receives true only when this view's size or position changed in this pass.
            action.transform(Boolean.valueOf(changed));
        }
    }

    public final void setLayoutAction(Transformer2<? super Boolean, UnitValue> transformer) {
        layoutAction = transformer;
    }
}
