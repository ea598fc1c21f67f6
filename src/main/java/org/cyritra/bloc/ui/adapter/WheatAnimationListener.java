/*
 * Ends a cell's talking animation: when the drawable finishes, it is stopped and removed from the
 * frame's background. The next bind then finds no background and starts a fresh animation.
 */
package org.cyritra.bloc.ui.adapter;

import android.widget.FrameLayout;

import org.cyritra.bloc.ui.widget.FrameAnimationDrawable;

class WheatAnimationListener implements FrameAnimationDrawable.AnimationListener {
	final WheatAdapter adapter;
	final FrameLayout layout;

	WheatAnimationListener(WheatAdapter ad, FrameLayout vgroup) {
		adapter = ad;
		layout = vgroup;
	}

	@Override
	public void onAnimationStart(FrameAnimationDrawable animation) {
	}

	@Override
	public void onAnimationEnd(FrameAnimationDrawable animation) {
		/**
		 * hide the animation
		 */
		if (animation != null)
			animation.stop();
		if (layout != null)
			layout.setBackgroundDrawable(null);
	}
}
