/*
 * Runnable that FrameAnimationDrawable posts when it starts; when it runs, it reports the
 * animation's end to the drawable's listener, if one is still set.
 */
package org.cyritra.bloc.ui.widget;

class FrameAdvanceRunnable implements Runnable {
    final FrameAnimationDrawable owner;

    FrameAdvanceRunnable(FrameAnimationDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onAnimationEnd(owner);
        }
    }
}
