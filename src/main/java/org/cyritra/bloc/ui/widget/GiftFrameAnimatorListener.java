/*
 * Drives the first step of the gift frame animation: shows the gift image when the animation
 * starts, then at the end shows the combo-number layout and starts the right-root animation.
 */
package org.cyritra.bloc.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GiftFrameAnimatorListener extends AnimatorListenerAdapter {
    final VLiveGiftFrameLayout frameLayout;

    GiftFrameAnimatorListener(VLiveGiftFrameLayout giftFrameLayout) {
        frameLayout = giftFrameLayout;
    }

    public void onAnimationStart(Animator arg1) {
        frameLayout.giftImage.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animator arg1) {
        frameLayout.animationNumLayout.setVisibility(View.VISIBLE);
        frameLayout.animateRightRoot();
    }
}
