/*
 * Creates a share channel by reflection: the platform's class needs a public constructor taking an
 * Activity and must be a BaseThird, which then receives the params map through applyConfig. A
 * failure to find or invoke the constructor is logged and yields null; if applyConfig throws, the
 * created but unconfigured object is still returned.
 */
package org.cyritra.bloc.third;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Map;

import org.cyritra.bloc.usercenter.log.Logger;

public class ThirdFactory {

    public static ShareChannel createThird(Activity activity, ThirdPlatform platform,
            Map<String, Object> params, String styleId, Map<String, String> extraParams,
            String content, String shareId, Map<String, String> imageParams,
            ArrayList<Integer> resIds) {
        ShareChannel share = null;
        try {
            Constructor constructor = platform.getThirdClass().getConstructor(new Class[] { Activity.class });
            share = (BaseThird) constructor.newInstance(new Object[]{activity});
            ((BaseThird) share).applyConfig(params);
        } catch (Exception e) {
            Logger.log("ThirdFactory createThird exception " + e.toString());
        }
        return share;
    }
}
