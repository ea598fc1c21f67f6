/*
 * Ends the gift effect started by GiftAnimUtils: it stops the frame animation, removes the image
 * from the live dialog and keeps GiftAnimUtils.isPlaying in step with the animator set.
 */
package org.cyritra.bloc.utils;

import android.animation.Animator;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import org.cyritra.bloc.ui.dialog.VLiveDialog;

final class GiftAnimatorListener implements Animator.AnimatorListener {
    final AnimationDrawable frameAnimation;
    final ImageView imageView;

    GiftAnimatorListener(AnimationDrawable animationDrawable, ImageView imageView) {
        this.frameAnimation = animationDrawable;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GiftAnimUtils.isPlaying = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.frameAnimation.stop();
        VLiveDialog.removeExtraView(this.imageView);
        // Calls whichever listener GiftAnimUtils.show stored last, not necessarily the one present
        // when this run began.
        GiftAnimUtils.listener.onFinish();
        GiftAnimUtils.isPlaying = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.frameAnimation.stop();
        VLiveDialog.removeExtraView(this.imageView);
        GiftAnimUtils.isPlaying = false;
    }
}
