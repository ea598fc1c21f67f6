package com.zz.sdk.core;

import com.zz.sdk.FeatureFlags;
import com.zz.sdk.SDKManager;

/**
 * Which features the SDK was set up with.
 */
public class FeatureCheck {

    public static boolean isEnabled() {
        return FeatureFlags.ENABLED;
    }

    public static boolean isPublic() {
        return SDKManager.isCommon();
    }

    public static boolean isRealNameEnabled() {
        return SDKManager.isAntiAddiction();
    }
}
