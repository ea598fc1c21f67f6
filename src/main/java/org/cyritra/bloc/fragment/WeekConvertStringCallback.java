/*
 * Receives the token fetched by loadWeekData and forwards it, with the layout's roomId read at
 * call time, to loadConvertWeek.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class WeekConvertStringCallback implements CallBack {
	final VLiveWeekConvertLayout owner;

	WeekConvertStringCallback(VLiveWeekConvertLayout layout) {
		owner = layout;
	}

	public void onCodeReceived(String token) {
		owner.loadConvertWeek(token, owner.roomId);
	}

	@Override
	public void onCall(Object data) {
		onCodeReceived((String) data);
	}
}
