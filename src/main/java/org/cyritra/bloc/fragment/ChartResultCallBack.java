/*
 * Applies a chart-list reply to the main list page. On success the two tab labels take the reply's
 * left and right names, and the own info and rank list are stored on the page; a failed reply
 * changes nothing.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;

class ChartResultCallBack implements CallBack {
	final ChartNameCallBack owner;

	ChartResultCallBack(ChartNameCallBack parent) {
		this.owner = parent;
	}

	public void handleChartResult(VLiveChartsResult result) {
		if (result.isSuccess()) {
			this.owner.owner.friendHallTabText.setText(result.getLeftName());
			this.owner.owner.roomTabText.setText(result.getRightName());
			this.owner.owner.roleInfo = result.getOwnInfo();
			// The stored list is then handed to page 0, which is cast to VLiveLeftRankLayout, so
			// that page must be of that type.
			this.owner.owner.anchorList = result.getRankList();
			((VLiveLeftRankLayout) this.owner.owner.pages.get(0)).setAnchorResults(this.owner.owner.anchorList);
		}

	}

	@Override
	public void onCall(Object result) {
		this.handleChartResult((VLiveChartsResult) result);
	}
}
