/*
 * At the start of the show animation, makes the gift frame visible and fully opaque and marks it
 * as showing and not cancelable.
 */
package org.cyritra.bloc.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GiftFrameShowListener extends AnimatorListenerAdapter {
    final VLiveGiftFrameLayout frameLayout;

    GiftFrameShowListener(VLiveGiftFrameLayout giftFrameLayout) {
        frameLayout = giftFrameLayout;
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.setAlpha(1.0f);
        frameLayout.currentShowStatus = true;
        frameLayout.cancelable =false;
        // Draws the number image from the current combo count as the frame appears.
        frameLayout.setImgNum(frameLayout.combo);
    }
}
