/*
 * Flips the anchor's follow state on tap: state 1 calls toggleFollow(false) and any other state
 * calls toggleFollow(true).
 */
package org.cyritra.bloc.fragment;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final AnchorDetailLayout owner;

	ToggleClickListener(AnchorDetailLayout layout) {
		this.owner = layout;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.followState == 1) {
			this.owner.toggleFollow(false);
		} else {
			this.owner.toggleFollow(true);
		}

	}
}
