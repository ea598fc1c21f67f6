/*
 * Handles uncaught exceptions by logging the thread and throwable at SEVERE, when the shared
 * logger is set, then passing them on to the wrapped handler.
 */
package com.zz.sdk.core;

import java.util.logging.Level;

final class ChainedExceptionHandler implements Thread.UncaughtExceptionHandler {

	final Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Starts as the wrapped handler but is not final, so it can be repointed; null stops the
	 * forwarding.
	 */
	Thread.UncaughtExceptionHandler chainedHandler;

	ChainedExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
		this.defaultHandler = defaultHandler;
		this.chainedHandler = this.defaultHandler;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		if (Logger.logger != null) {
			Logger.logger.log(Level.SEVERE, String.valueOf(t), e);
		}
		if (chainedHandler != null) {
			chainedHandler.uncaughtException(t, e);
		}
	}

}
