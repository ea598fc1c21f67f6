/*
 * Listener for the right-root animation: shows that layout at the start, and at the end schedules
 * a DismissRunnable on the layout's handler and starts its timer.
 */
package org.cyritra.bloc.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GiftFrameDelayListener extends AnimatorListenerAdapter {
    final VLiveGiftFrameLayout frameLayout;

    GiftFrameDelayListener(VLiveGiftFrameLayout giftFrameLayout) {
        frameLayout = giftFrameLayout;
    }

    public void onAnimationStart(Animator arg1) {
        frameLayout.rightRootLayout.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animator arg1) {
        if (frameLayout.handler != null) {
            frameLayout.dismissRunnable = frameLayout.new DismissRunnable();
            // The delay is the current gift's send-gift time in milliseconds; the runnable is kept
            // on the layout so the layout holds a reference to it.
            frameLayout.handler.postDelayed(frameLayout.dismissRunnable, frameLayout.currentGift.getSendGiftTime().longValue());
            frameLayout.startTimer();
        }
    }
}
