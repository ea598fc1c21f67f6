/*
 * On a successful reply, replaces VLiveWeekListLayout's items in place with the result's entries,
 * keeps the result for the rank dialog and notifies the adapter; an unsuccessful reply changes
 * nothing.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveWeekResult;

class WeekListResultCallback implements CallBack {
	final VLiveWeekListLayout owner;

	WeekListResultCallback(VLiveWeekListLayout layout) {
		owner = layout;
	}

	public void onWeekLoaded(VLiveWeekResult weekResult) {
		if (weekResult.isSuccess()) {
			owner.items.clear();
			owner.weekResult = weekResult;
			owner.items.addAll(weekResult.getvLiveWKResults());
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCall(Object data) {
		onWeekLoaded((VLiveWeekResult) data);
	}
}
