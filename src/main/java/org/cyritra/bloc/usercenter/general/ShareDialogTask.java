/*
 * Opens the third-party share dialog after installing a ShareResultCallback. When the user picks a
 * target, that callback reads its per-type JSON from map.
 */
package org.cyritra.bloc.usercenter.general;

import java.util.Map;

class ShareDialogTask implements Runnable {
	final Map map;
	final WebController controller;

	ShareDialogTask(WebController controller,Map map) {
		this.controller = controller;
		this.map = map;
	}

	public void run() {
		// The listener is set before show, so the first selection already reaches it.
		this.controller.thirdPartyShare.setSelectListener(new ShareResultCallback(this));
		this.controller.thirdPartyShare.show();
	}
}
