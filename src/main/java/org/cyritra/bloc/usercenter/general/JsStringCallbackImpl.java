package org.cyritra.bloc.usercenter.general;

import android.webkit.ValueCallback;

class JsStringCallbackImpl implements ValueCallback {
	final WebController controller;

	JsStringCallbackImpl(WebController controller) {
		this.controller = controller;
	}

	/**
	 * Passes the JavaScript evaluation result on as the record result.
	 */
	public void onStringReceived(String value){

		this.controller.postRecordResult(value);
	}
	@Override
	public void onReceiveValue(Object value) {
		onStringReceived((String) value);
	}
}
