/*
 * Animation listener for one splash image. When its animation ends, it hides the splash view,
 * clears the activity's animating flag and asks the activity to show the image at nextIndex + 1,
 * so a listener built with 2 moves on to index 3.
 */
package com.torsato;

import android.view.View;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final int nextIndex;
    final SdkSplashActivity activity;

    SplashAnimationListener(SdkSplashActivity activity, int nextIndex) {
        this.activity = activity;
        this.nextIndex = nextIndex;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.splashView.setVisibility(View.INVISIBLE);
        activity.isAnimating = false;
        activity.showSplash(nextIndex + 1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
