/*
 * Animator listener whose end callback does nothing, for animations that need no follow-up step.
 */
package org.cyritra.bloc.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftFrameEmptyListener extends AnimatorListenerAdapter {
    final VLiveGiftFrameLayout frameLayout;

    GiftFrameEmptyListener(VLiveGiftFrameLayout giftFrameLayout) {
        frameLayout = giftFrameLayout;
    }

    public void onAnimationEnd(Animator arg1) {
    }
}
