/*
 * Copies the room view's height into keyboardThreshold on each layout pass and unregisters itself
 * once that height is positive, so a zero height from an unmeasured view keeps it listening.
 */
package org.cyritra.bloc.fragment;

import android.view.ViewTreeObserver;

class HeightCaptureListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LiveRoomView2 owner;

	HeightCaptureListener(LiveRoomView2 room) {
		owner = room;
	}

	@Override
	public void onGlobalLayout() {
		owner.keyboardThreshold = owner.getHeight();
		if (owner.keyboardThreshold > 0)
			owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
