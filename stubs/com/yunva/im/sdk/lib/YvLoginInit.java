// Stand-in for the Yunva IM SDK's application-level init: keeps the app id it is given.
package com.yunva.im.sdk.lib;

import android.app.Application;

public class YvLoginInit {
    public static Application context;
    public static String appId;

    public static void initApplicationOnCreate(Application application, String id) {
        context = application;
        appId = id;
    }
}
