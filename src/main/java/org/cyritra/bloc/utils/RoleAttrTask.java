/*
 * Records a role's attributes with the server on a background thread and retries up to three
 * times, pausing 30 seconds after each null or failed response. On the first success it caches the
 * user info JSON, refreshes each of the three profile objects from BlocManager that reports it
 * needs it, and returns the response; after three failures it returns null. On the main thread the
 * task removes itself from CommonUtils.runningTasks, refreshes user state on success and passes
 * the result, possibly null, to the callback. Execute it with three strings: lid, from and
 * channel, in that order.
 */
package org.cyritra.bloc.utils;

import android.app.Activity;
import android.os.AsyncTask;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.profile.RoleStats;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.usercenter.profile.UserCenterSession;
import org.cyritra.bloc.usercenter.log.CacheStore;

final class RoleAttrTask extends AsyncTask {
    final Activity activity;
    final UserBase userBase;
    final CallBack callback;

    RoleAttrTask(Activity activity, UserBase userBase, CallBack callback) {
        this.activity = activity;
        this.userBase = userBase;
        this.callback = callback;
    }

    protected BaseResponse loginWithRole(Object... params) {
        final String lid = (String) params[0];
        final String from = (String) params[1];
        final String channel = (String) params[2];
        for (int i = 0; i < 3; i++) {
            // An exception skips the pause and goes straight to the next attempt, so three throws
            // end the loop at once with null.
            try {
                BaseResponse taskRoleAttr = CommonUtils.getConnectionUtil(activity)
                        .recordRoleAttr(lid, from, channel);
                if (taskRoleAttr == null || !taskRoleAttr.isSuccess()) {
                    Thread.sleep(30 * 1000);
                } else {
                    CacheStore.putString(activity, "userinfo", userBase.toJson());
                    UserBase ub = (UserBase) BlocManager.userBase(activity);
                    RoleStats ud = (RoleStats) BlocManager.userData(activity);
                    UserCenterSession uc = (UserCenterSession) BlocManager.userExt(activity);
                    if (ub.needsRefresh()) {
                        ub.refresh();
                    }
                    if (ud.needsRefresh()) {
                        ud.refresh();
                    }
                    if (uc.needsRefresh()) {
                        uc.refresh();
                    }
                    return taskRoleAttr;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void handleRoleAttr(BaseResponse taskRoleAttr) {
        try {
            // Removing itself first keeps the shared list free of this finished task even when the
            // callback throws.
            CommonUtils.runningTasks.remove(this);
            if (taskRoleAttr != null && taskRoleAttr.isSuccess()) {
                CommonUtils.refreshUserState(activity);
            }
            if (callback != null) {
                callback.onCall(taskRoleAttr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loginWithRole(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleRoleAttr((BaseResponse) o);
    }
}
