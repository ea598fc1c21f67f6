/*
 * Forwards the token from loadWeekData to loadLiveWeek together with the layout's current roomId;
 * loadLiveWeek does the blank checks.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class WeekListStringCallback implements CallBack {
	final VLiveWeekListLayout owner;

	WeekListStringCallback(VLiveWeekListLayout layout) {
		owner = layout;
	}

	public void onCodeReceived(String token) {
		owner.loadLiveWeek(token, owner.roomId);
	}

	@Override
	public void onCall(Object data) {
		onCodeReceived((String) data);
	}
}
