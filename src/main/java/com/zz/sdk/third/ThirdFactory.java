/*
 * Builds a third-party login handler by reflection: the class must be a ThirdPlatformBase with a
 * public constructor taking an Activity, and the new instance gets the config map through
 * setConfig. Any failure, such as a wrong type or a missing constructor, is logged and returns
 * null, so callers must check for null.
 */
package com.zz.sdk.third;

import android.app.Activity;

import com.zz.sdk.core.Logger;

import java.lang.reflect.Constructor;
import java.util.Map;

public class ThirdFactory {

    public static ThirdHandler create(Activity activity, AuthInfo authInfo, Map map) {
        ThirdPlatformBase handler = null;
        try {
            // A null platform class skips creation and returns null without logging.
            Class cls = authInfo.getPlatformClass();
            if (cls != null) {
                Constructor constructor = cls.getConstructor(Activity.class);
                handler = (ThirdPlatformBase) constructor.newInstance(activity);
                handler.setConfig(map);
            }
        } catch (Exception exception) {
            Logger.log(
                    (new StringBuilder()).append("ThirdFactory createThird exception ").append(exception.toString()).toString());
        }
        return handler;
    }

    public static ThirdHandler create(Activity activity, Class cls, Map map) {
        ThirdPlatformBase handler = null;
        try {
            Constructor constructor = cls.getConstructor(Activity.class);
            handler = (ThirdPlatformBase) constructor.newInstance(activity);
            handler.setConfig(map);
        } catch (Exception exception) {
            Logger.log(
                    (new StringBuilder()).append("ThirdFactory createThird exception ").append(exception.toString()).toString());
        }
        return handler;
    }
}
