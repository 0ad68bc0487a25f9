/*
 * Bottom action bar that inflates a flash button and a shadow view into itself and shows them in
 * one of two looks, chosen by the positive flag. setPositive stores the flag and calls
 * updateState, which recolors the button and shows or hides the shadow. The constructor calls
 * updateState once, so with positive false a new layout starts gray. Both views must be assigned
 * before updateState runs, since reaching a null one throws through Preconditions.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class BottomButtonLayout extends FrameLayout {

    /**
     * Only updateState reads this, so assigning it directly does not restyle anything until
     * updateState is called.
     */
    public boolean positive;

    public View shadowView;

    public FlashButton flashButton;

    public BottomButtonLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        // Inflating with attachToRoot true adds the layout's views to this frame and returns this
        // frame, so the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.common_bottom_button_layout, this, true);
        View button = view.findViewById(R.id.flash_button);
        Preconditions.checkNotNullExpressionValue(button, StringDecoder.decode(new byte[]{}, new byte[]{}));
        setFlashButton((FlashButton) button);
        View shadow = view.findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNullExpressionValue(shadow, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shadowView = shadow;
        updateState();
    }

    public final void updateState() {
        if (this.positive) {
            getFlashButton().setTextColor(PermissionChecker3.getColor(getContext(), R.color.white_color));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_green);
            getFlashButton().setClickable(true);
            getFlashButton().startShine();
            if (this.shadowView != null) {
                this.shadowView.setVisibility(View.VISIBLE);
                return;
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            getFlashButton().setTextColor(PermissionChecker3.getColor(getContext(), R.color.black_36_transparent));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_gray);
            getFlashButton().setClickable(false);
            // Only the flag is cleared, with no cancel here. FlashButton.onDraw stops drawing the
            // shine at once, and its repeat listener cancels the animator at the next cycle.
            getFlashButton().shining = false;
            if (this.shadowView != null) {
                this.shadowView.setVisibility(View.GONE);
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    public final FlashButton getFlashButton() {
        if (this.flashButton != null) {
            return this.flashButton;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public final void setFlashButton(FlashButton flashButton) {
        Preconditions.checkNotNullParameter(flashButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.flashButton = flashButton;
    }

    public final void setPositive(boolean positive) {
        this.positive = positive;
        updateState();
    }
}
