/*
 * One-shot global-layout hook that builds the mic adapter once the view is laid out.
 */
package org.cyritra.bloc.fragment;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MakeFriendRoomView owner;

    LayoutListener(MakeFriendRoomView object) {
        this.owner = object;
    }

    @Override
    public void onGlobalLayout() {
        this.owner.setupMicAdapter();
        // Unregisters itself so later layout passes do not rebuild the adapter.
        this.owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
