/*
 * Applies a week-list reply to VLiveWeekConvertLayout: on success it clears items, stores the
 * result, adds its entries and notifies the adapter; a failed reply leaves list and weekResult
 * unchanged.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveWeekResult;

class WeekConvertResultCallback implements CallBack {
	final VLiveWeekConvertLayout owner;

	WeekConvertResultCallback(VLiveWeekConvertLayout layout) {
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
