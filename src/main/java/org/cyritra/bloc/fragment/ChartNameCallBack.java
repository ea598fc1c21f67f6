/*
 * Receives a name and, only when it is not blank, starts a chart-list fetch for that name with "1"
 * as the last argument, handing the reply to a ChartResultCallBack that points back here.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;

class ChartNameCallBack implements CallBack {
	final VLiveMainListPageLayout owner;

	ChartNameCallBack(VLiveMainListPageLayout layout) {
		this.owner = layout;
	}

	public void onNameLoaded(String name) {
		if (!NumberStringUtils.isBlank(name)) {
			CommonUtils.fetchChartsList(this.owner.context, new ChartResultCallBack(this), name, "1");
		}

	}

	@Override
	public void onCall(Object name) {
		this.onNameLoaded((String) name);
	}
}
