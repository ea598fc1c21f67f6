package org.cyritra.bloc.fragment;

import android.view.ViewTreeObserver;

/**
 * Records the view's height as minHeight once it is above 0.
 */
class ViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveRoomView outer;
    ViewHeightListener(LiveRoomView liveRoomView) {
        this.outer = liveRoomView;
    }
    @Override
    public void onGlobalLayout() {
        // keep listening until the view has been laid out with a height
        outer.minHeight = outer.getHeight();
        if (outer.minHeight > 0) {
            // Removed only once the height is positive; a height of 0 means layout has not
            // finished.
            outer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
