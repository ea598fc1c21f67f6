/*
 * Adapts WebView's untyped ValueCallback by casting the value to String and passing it to
 * onStringReceived, which does nothing in this class.
 */
package org.cyritra.bloc.usercenter.general;

import android.webkit.ValueCallback;

class JsStringCallback implements ValueCallback {
	final WebController controller;

	JsStringCallback(WebController controller) {
		this.controller = controller;
	}

	public void onStringReceived(String value){

	}
	@Override
	public void onReceiveValue(Object value) {
		// A value that is not a String throws ClassCastException here.
		onStringReceived((String) value);
	}
}
