/*
 * Plays a gift effect over the live dialog. A frame-animated image, centred horizontally on the
 * gift panel view, rises from the bottom of the visible window to its middle, pauses, then flies
 * out past the top. show stores the caller's listener in a static field, and GiftAnimatorListener
 * reads it together with isPlaying when the set ends. A later show call therefore replaces the
 * listener of a run still in progress.
 */
package org.cyritra.bloc.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.dialog.VLiveDialog;

public class GiftAnimUtils {
    static GiftAnimListener listener = null;
    public static boolean isPlaying = false;

    public interface GiftAnimListener {
        void onFinish();
    }

    /**
     * Any type other than 0 only replaces the stored listener and plays nothing.
     */
    public static void show(Context context, int type, GiftAnimListener giftAnimListener, View giftPanView) {
        listener = giftAnimListener;
        if (type == 0) {
            startGiftAnimation(context, giftPanView);
        }
    }

    private static void startGiftAnimation(Context context, View giftPanView) {
        final ImageView imageView = (ImageView) View.inflate(context, ResUtils.id(context, R.layout.bloc_vlive_big_gift_view), null);
        // Measuring with unspecified specs gives the image's natural size before layout, which the
        // positioning below relies on.
        imageView.measure(0, 0);
        // Wrap content in both directions, with bottom gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, 80);
        imageView.setLayoutParams(params);
        final AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
        frameAnimation.start();
        VLiveDialog.addExtraView(imageView);
        int height = imageView.getMeasuredHeight();
        int width = imageView.getMeasuredWidth();
        int[] panPos = new int[2];
        giftPanView.getLocationInWindow(panPos);
        Rect rect = new Rect();
        imageView.getWindowVisibleDisplayFrame(rect);
        imageView.setX((float) ((panPos[0] + (giftPanView.getWidth() / 2)) - (width / 2)));
        // Example: a 1920 px visible frame and a 200 px image start at 1920, stop at 860 and exit
        // at -200.
        int toYPos = (rect.height() / 2) - (height / 2);
        int startYPos = rect.height();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator startJump = ObjectAnimator.ofFloat(imageView, "Y", new float[]{(float) startYPos, (float) toYPos}).setDuration(800);
        startJump.setInterpolator(new AccelerateInterpolator());
        // Animating alpha from 1 to 1 changes nothing visible. It only holds the image at the
        // centre for 1000 ms between the two moves, making the whole run 2.6 s.
        ObjectAnimator center = ObjectAnimator.ofFloat(imageView, "alpha", new float[]{1.0f, 1.0f}).setDuration(1000);
        ObjectAnimator jumpOut = ObjectAnimator.ofFloat(imageView, "Y", new float[]{(float) toYPos, (float) (-height)}).setDuration(800);
        jumpOut.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new GiftAnimatorListener(frameAnimation, imageView));
        animatorSet.playSequentially(startJump, center, jumpOut);
        animatorSet.start();
    }
}
