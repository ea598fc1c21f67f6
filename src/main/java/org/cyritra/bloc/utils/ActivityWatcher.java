/*
 * Keeps the "record" float view in step with one activity, the one held by the RecordFloatHelper
 * that registered this watcher. Each time that activity resumes, it reads a per-user boolean flag
 * from a file under the storage root. It shows the float view only when recording is supported,
 * the "screen" entrance is on and the flag is true; otherwise it hides the view and dismisses a
 * record video dialog that is showing. When the tracked activity is destroyed, the watcher
 * unregisters itself so it gets no more callbacks.
 */
package org.cyritra.bloc.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.ui.dialog.RecordVideoDialog;
import org.cyritra.bloc.usercenter.log.Logger;

class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Read on every callback rather than copied at construction, so a later attach on the helper
     * changes which activity this watcher matches.
     */
    final RecordFloatHelper owner;

    ActivityWatcher(RecordFloatHelper recordFloatHelper) {
        owner = recordFloatHelper;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.equals(owner.activity)) {
            Logger.log("RecordFloatUtil", "onActivityDestroyed");
            owner.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.equals(owner.activity)) {
            Logger.log("RecordFloatUtil", "onActivityResumed");
            // The flag file name carries the user key, so each user has a separate flag; false is
            // passed as the default for the read.
            String targetName = "record_float_" + CommonUtils.getUserKey(owner.activity);
            final boolean recordShow = FileUtils.readBoolean(StoragePaths.Dirs.root + targetName, false);
            if (RecordUtil.isSupported(owner.activity) &&
                    BlocManager.isShowEntrance(owner.activity, "screen") &&
                    recordShow) {
                BlocManager.showFloatView(owner.activity, "record");
            } else {
                BlocManager.hideFloatView(owner.activity, "record");
                // Dismiss only a dialog that is actually showing; the instance lookup uses the
                // tracked activity.
                if (RecordVideoDialog.isDialogShowing()) {
                    RecordVideoDialog.getInstance(owner.activity).dismiss();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
