/*
 * Sends a seat click to the adapter's listener with the position fixed at bind time. Nothing
 * happens while no listener is set.
 */
package org.cyritra.bloc.ui.adapter;

import android.view.View;

class WheatClickListener implements View.OnClickListener {
	final WheatAdapter adapter;
	final int position;

	WheatClickListener(WheatAdapter ad, int index) {
		adapter = ad;
		position = index;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onWheatSelected(position);
		}
	}
}
