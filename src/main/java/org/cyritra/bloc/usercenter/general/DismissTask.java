package org.cyritra.bloc.usercenter.general;

/**
 * When run, closes the controller's listener, and does nothing if none is set. The bridge is kept
 * only to reach that controller.
 */
class DismissTask implements Runnable {
	final WebController.JsBridge bridge;

	DismissTask(WebController.JsBridge bridge) {
		this.bridge = bridge;
	}

	public void run() {
		if (this.bridge.controller.listener != null) {
			this.bridge.controller.listener.close();
		}
	}
}
