package org.cyritra.bloc.usercenter.general;

import android.webkit.ValueCallback;

class JsStringCallbackImpl implements ValueCallback {
	final WebController controller;

	JsStringCallbackImpl(WebController controller) {
		this.controller = controller;
	}

	/**
	 * Shares the page's link, description and title that the script read ({u, d, t}).
	 */
	public void onStringReceived(String value){

		this.controller.shareFromUrl(value);
	}
	@Override
	public void onReceiveValue(Object value) {
		onStringReceived((String) value);
	}
}
