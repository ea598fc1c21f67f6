/*
 * Wraps the frames of an existing AnimationDrawable so that listeners learn when playback starts
 * and when it ends. The constructor copies every frame and adds their durations together. start()
 * notifies the listener and posts FrameAdvanceRunnable to fire after that total. stop() removes
 * the pending runnable and clears the listener, so a later start gives no callbacks until
 * setListener is called again.
 */
package org.cyritra.bloc.ui.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

public class FrameAnimationDrawable extends AnimationDrawable {

    public interface AnimationListener {
        void onAnimationStart(FrameAnimationDrawable drawable);
        void onAnimationEnd(FrameAnimationDrawable drawable);
    }

    private int totalDuration;
    AnimationListener listener;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the drawable, which is
     * where FrameAdvanceRunnable will run.
     */
    private Handler handler = new Handler();
    private Runnable frameRunnable = new FrameAdvanceRunnable(this);

    /**
     * Example: three frames of 100 ms each give a totalDuration of 300, so onAnimationEnd fires
     * 300 ms after start().
     */
    public FrameAnimationDrawable(AnimationDrawable from) {
        totalDuration = 0;
        for (int i = 0; i < from.getNumberOfFrames(); i++) {
            addFrame(from.getFrame(i), from.getDuration(i));
            totalDuration += getDuration(i);
        }
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (listener != null) {
            listener.onAnimationStart(this);
        }
        if (handler != null) {
            handler.postDelayed(frameRunnable, totalDuration);
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (handler != null) {
            handler.removeCallbacks(frameRunnable);
        }
        listener = null;
    }

}
