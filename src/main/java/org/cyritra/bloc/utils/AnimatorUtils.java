/*
 * Builds ObjectAnimator instances for view effects: a scale-and-alpha bounce, a horizontal move
 * with a chosen interpolator, and a slide that fades out after a delay. The builders return
 * animators that have not been started, so callers can add listeners or combine them first.
 * playInSequence is the only helper that starts what it is given.
 */
package org.cyritra.bloc.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.widget.LinearLayout;

public class AnimatorUtils {
    public static ObjectAnimator bounceScale(LinearLayout layout) {
        // Each property passes through three keyframes over 300 ms. The layout grows to 1.3x, dips
        // to 0.8x and ends at 1.1x rather than back at 1x.
        return ObjectAnimator.ofPropertyValuesHolder(layout, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", new float[]{1.3f, 0.8f, 1.1f}), PropertyValuesHolder.ofFloat("scaleY", new float[]{1.3f, 0.8f, 1.1f}), PropertyValuesHolder.ofFloat("alpha", new float[]{1.1f, 0.0f, 1.1f})}).setDuration(300);
    }

    public static AnimatorSet playInSequence(ObjectAnimator outer, ObjectAnimator inner) {
        AnimatorSet animatorSet = new AnimatorSet();
        // outer plays to its end before inner begins. The set is started here, so the returned
        // AnimatorSet is already running and is only useful for cancelling or listening.
        animatorSet.play(outer).before(inner);
        animatorSet.start();
        return animatorSet;
    }

    public static ObjectAnimator translateX(View view, float fromX, float toX, int duration, TimeInterpolator interpolator) {
        ObjectAnimator xJump = ObjectAnimator.ofFloat(view, "translationX", new float[]{fromX, toX});
        xJump.setInterpolator(interpolator);
        xJump.setDuration((long) duration);
        return xJump;
    }

    public static ObjectAnimator fadeSlide(View view, float fromX, float toX, int duration, int delay) {
        // Both properties share one animator, so the view slides from fromX to toX while fading
        // from fully opaque to invisible over the same duration.
        ObjectAnimator slideFade = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationX", new float[]{fromX, toX}), PropertyValuesHolder.ofFloat("alpha", new float[]{1.0f, 0.0f})});
        slideFade.setStartDelay((long) delay);
        slideFade.setDuration((long) duration);
        return slideFade;
    }
}
