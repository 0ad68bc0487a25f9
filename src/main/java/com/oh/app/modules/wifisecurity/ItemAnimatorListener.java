package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/** Hands the scan's checklist from one item to the next: the next one shows when the swap starts, the last one goes when it ends. */
public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final AppCompatImageView nextImage;
    public final TextView nextDesc;
    public final AppCompatImageView lastImage;
    public final TextView lastDesc;

    public ItemAnimatorListener(AppCompatImageView nextImage, TextView nextDesc, AppCompatImageView lastImage, TextView lastDesc) {
        this.nextImage = nextImage;
        this.nextDesc = nextDesc;
        this.lastImage = lastImage;
        this.lastDesc = lastDesc;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        nextImage.setVisibility(View.VISIBLE);
        nextDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        lastImage.setVisibility(View.INVISIBLE);
        lastDesc.setVisibility(View.INVISIBLE);
    }
}
