/*
 * Installs itself as the process-wide uncaught-exception handler and keeps the handler that was
 * set before. A crash is reported through CrashReporter and logged. It is then passed on to the
 * earlier handler, or the process is killed if there was none. init must run with a non-null
 * context before anything is reported.
 */
package com.torsato.error;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.torsato.report.CrashReporter;

/**
 * 异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** LOG TAG */
	private static final String LOG_TAG = "frameLib.csh";
	/** 线程异常捕获代理对象 **/
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** instance */
	private volatile static CrashHandler instance = null;
	/** context */
	private static Context appContext = null;

	private CrashHandler() {
	}

	/**
	 * Double-checked locking, with the volatile field so other threads see a fully built instance.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			synchronized (CrashHandler.class) {
				if (instance == null) {
					instance = new CrashHandler();
				}
			}
		}

		return instance;
	}

	/**
	 * 初始化
	 */
	public void init(Context context) {
		try {
			if (context == null) {
				Log.e(LOG_TAG, "do init but context is null error");
				return;
			}

			appContext = context;

			/** 获取代理对象 **/
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

			/** 设置异常捕获代理对象 **/
			Thread.setDefaultUncaughtExceptionHandler(this);
		} catch (Exception ex) {
			ErrorUtils.printExceptionInfo(ex);
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable ex) {
		Log.d(LOG_TAG, "uncaughtException");

		/** context is null **/
		if (appContext == null) {
			Log.e(LOG_TAG, "uncaughtException but context is null error");
			// Without a successful init, the exception stops here: the earlier handler does not
			// run and the process is not killed.
			return;
		}

		CrashReporter.getInstance().reportCrash(appContext, ErrorUtils.getExceptionInfo(ex));
		ErrorUtils.printExceptionInfo(ex);

		// Chaining to the earlier handler lets it still see and handle the crash.
		if (defaultHandler != null) {
			Log.d(LOG_TAG, "uncaughtException...if");
			defaultHandler.uncaughtException(t, ex);
		} else {
			Log.d(LOG_TAG, "uncaughtException...else");
			Process.killProcess(Process.myPid());
		}
	}
}
