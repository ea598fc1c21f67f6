/*
 * After the gift panel's first global layout, when the recycler has its measured size, builds the
 * gift list and then unregisters itself so this runs only once.
 */
package org.cyritra.bloc.fragment;

import android.view.ViewTreeObserver;

class GiftLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MakeFriendGiftLayout owner;

	GiftLayoutListener(MakeFriendGiftLayout layout) {
		this.owner = layout;
	}

	@Override
	public void onGlobalLayout() {
		this.owner.refreshGiftList();
		this.owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
