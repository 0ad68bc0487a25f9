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

    public boolean positive;

    public View shadowView;

    public FlashButton flashButton;

    public BottomButtonLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        View view = LayoutInflater.from(context).inflate(R.layout.common_bottom_button_layout, this, true);
        View uIViewById = view.findViewById(R.id.flash_button);
        Preconditions.checkNotNullExpressionValue(uIViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        setFlashButton((FlashButton) uIViewById);
        View uIViewById2 = view.findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNullExpressionValue(uIViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shadowView = uIViewById2;
        updateState();
    }

    public final void updateState() {
        if (this.positive) {
            getFlashButton().setTextColor(PermissionChecker3.getColor(getContext(), R.color.white_color));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_green);
            getFlashButton().setClickable(true);
            getFlashButton().startShine();
            View view = this.shadowView;
            if (view != null) {
                view.setVisibility(0);
                return;
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            getFlashButton().setTextColor(PermissionChecker3.getColor(getContext(), R.color.black_36_transparent));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_gray);
            getFlashButton().setClickable(false);
            getFlashButton().shining = false;
            View view2 = this.shadowView;
            if (view2 != null) {
                view2.setVisibility(8);
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    public final FlashButton getFlashButton() {
        FlashButton flashButton = this.flashButton;
        if (flashButton != null) {
            return flashButton;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public final void setFlashButton(FlashButton flashButton) {
        Preconditions.checkNotNullParameter(flashButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.flashButton = flashButton;
    }

    public final void setPositive(boolean z) {
        this.positive = z;
        updateState();
    }
}
