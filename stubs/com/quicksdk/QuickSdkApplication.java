// Stand-in for QuickSDK's Application base (QuickSDK is the channel host that loads the zz adapter):
// it tells the channel's activity adapter that the application started.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        QuickSDK.getInstance().adapters().adtActivity().onApplicationInit(this);
    }
}
