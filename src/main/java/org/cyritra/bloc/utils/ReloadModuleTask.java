/*
 * Fetches module control settings for this app's package from SYS_RELOAD_MOD_SDK in the
 * background, with up to three attempts. A successful result is saved only if the game id, login
 * type and login token captured at construction still match the current user, so a response that
 * arrives after an account change is not stored. On the main thread, delivery removes the task
 * from the running-task set, calls the callback for a non-null result, and then applies module
 * state through ModuleEnabledHelper.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.ModuleEnabledHelper;
import org.cyritra.bloc.usercenter.entry.ModuleControlResult;
import org.cyritra.bloc.usercenter.profile.UserBase;

final class ReloadModuleTask extends AsyncTask<Object, Void, ModuleControlResult> {

    final Context context;
    /**
     * These three fields record who asked for the reload; they are compared with the live values
     * only after a successful response.
     */
    final int expectedId;
    final int expectedType;
    final String expectedToken;

    final CallBack callBack;

    ReloadModuleTask(Context context, int expectedId, int expectedType, String expectedToken, CallBack callBack) {
        this.context = context;
        this.expectedId = expectedId;
        this.expectedType = expectedType;
        this.expectedToken = expectedToken;
        this.callBack = callBack;
    }

    @Override
    protected ModuleControlResult doInBackground(Object... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(ModuleControlResult result) {
        deliverResult(result);
    }

    protected ModuleControlResult runRequest(Object... args) {
        ModuleControlResult ret = null;
        // At most three attempts, with a 30-second sleep after each null or unsuccessful response,
        // the last one included. An exception is printed and the next attempt starts at once.
        for (int i = 0; i < 3; i++) {
            try {
                ModuleControlResult result = CommonUtils.getConnectionUtil(context).post(ModuleControlResult.class,
                        ApiUrls.ApiEndpoint.SYS_RELOAD_MOD_SDK.getFullUrl(), 1,
                        "pkg", context.getPackageName());
                if (result != null && result.isSuccess()) {
                    // save only while the same user is still logged in
                    UserBase user = (UserBase) BlocManager.userBase(context);
                    int gameId = CommonUtils.getGameId();
                    int loginType = user.getLoginType();
                    String loginToken = user.getLoginToken();
                    // expectedToken must not be null: calling equals on it would throw, and the
                    // catch would print the exception and send the request again.
                    if (expectedId == gameId
                            && expectedType == loginType
                            && expectedToken.equals(loginToken)) {
                        CommonUtils.saveModuleControl(context, result, true);
                    }
                    // The result is returned even when the identity check kept it from being
                    // saved, so the callback still sees it.
                    ret = result;
                    break;
                } else {
                    Thread.sleep(30000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    protected void deliverResult(ModuleControlResult result) {
        try {
            CommonUtils.runningTasks.remove(this);
            if (result != null) {
                if (callBack != null) {
                    callBack.onCall(result);
                }
            }
            // Runs whether or not a result arrived, so module state is applied on every delivery.
            ModuleEnabledHelper helper = ModuleEnabledHelper.initInstance(context);
            CommonUtils.applyModuleResult(context, helper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
