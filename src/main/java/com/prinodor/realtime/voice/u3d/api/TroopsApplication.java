/*
 * Android application class whose startup runs only the default Application initialization.
 */
package com.prinodor.realtime.voice.u3d.api;

import android.app.Application;

public class TroopsApplication extends Application {

	private String TAG = "TroopsApplication";
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
