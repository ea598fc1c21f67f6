package org.cyritra.bloc.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * One-shot listener that pins a view to its first laid-out height.
 */
class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LiveRoomView2 owner;
	final View contentView;

	LayoutHeightListener(LiveRoomView2 room, View view) {
		owner = room;
		contentView = view;
	}

	@Override
	public void onGlobalLayout() {
		int height = contentView.getHeight();
		// Removed first, because the new params cause another layout pass.
		contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// Fix the measured height and let the view share the row width by weight
		contentView.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1.0F));
	}
}
