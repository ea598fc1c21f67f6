/*
 * Wraps a JsCallbackUtils so that running it passes its callback's message to
 * CallbackDispatcher.dispatch.
 */
package com.torsato.common;

import com.torsato.cache.CallbackDispatcher;

class CallbackRunnable implements Runnable {
	final JsCallbackUtils callbackUtils;
	CallbackRunnable(JsCallbackUtils utils) {
		callbackUtils = utils;
	}

	@Override
	public void run() {
		CallbackDispatcher.dispatch(callbackUtils.callback.getMessage());
	}
}
