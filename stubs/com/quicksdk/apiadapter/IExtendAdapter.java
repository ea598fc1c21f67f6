// Stand-in for QuickSDK's channel adapter contract: numbered extra functions (103 show float, 104 hide float).
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IExtendAdapter {
    String callFunction(Activity activity, int funcCode);

    boolean isFunctionSupported(int funcCode);
}
