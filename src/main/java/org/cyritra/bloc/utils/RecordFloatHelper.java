/*
 * Holds the activity that the record float view belongs to and attaches an ActivityWatcher to its
 * application. The watcher shows or hides the float view each time that activity resumes and
 * unregisters itself when the activity is destroyed. release only clears the singleton reference.
 */
package org.cyritra.bloc.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

/**
* 录制视频浮动窗口相关
*/
public class RecordFloatHelper {

    private static RecordFloatHelper instance;

    private RecordFloatHelper() {

    }

    public static RecordFloatHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ItemCache.class) {
            instance = new RecordFloatHelper();
        }
        return instance;
    }

    public static void release() {
        instance = null;
    }

    /**
     * Package-private so that ActivityWatcher reads it on every callback. Calling attach again
     * replaces it, and watchers registered earlier then match the new activity.
     */
    Activity activity;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void attach(Activity activity) {
        this.activity = activity;
        // 14 is ICE_CREAM_SANDWICH, the API level that added registerActivityLifecycleCallbacks;
        // on older versions the activity is stored but nothing is watched.
        if (Build.VERSION.SDK_INT >= 14) {
            this.activity.getApplication().registerActivityLifecycleCallbacks(new ActivityWatcher(this));
        }
    }

}
