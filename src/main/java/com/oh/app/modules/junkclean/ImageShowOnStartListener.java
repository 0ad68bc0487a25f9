/*
 * Sets an image view to VISIBLE when the animator it listens to starts, which is after any start
 * delay; the activity's createIconAnimator attaches one to each flying-icon animator.
 */
package com.oh.app.modules.junkclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class ImageShowOnStartListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationStart(Animator animator) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        imageView.setVisibility(View.VISIBLE);
    }

    public final ImageView imageView;

    public ImageShowOnStartListener(ImageView imageView) {
        this.imageView = imageView;
    }


}
