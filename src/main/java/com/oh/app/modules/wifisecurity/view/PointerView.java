/*
 * Image view that fixes an angle value of 224 at construction and otherwise behaves as a plain
 * AppCompatImageView.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class PointerView extends AppCompatImageView {
    /**
     * Set only in the constructor; nothing in this class reads it.
     */
    public final int angle;

    public PointerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.angle = 224;
    }
}
