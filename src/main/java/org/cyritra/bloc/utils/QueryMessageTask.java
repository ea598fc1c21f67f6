/*
 * Builds a signed request URL from the player's game, server and role details on a background
 * thread, then hands the result to the message helper and the caller's callback on the main
 * thread. While the SDK is not ready, it also refreshes the bloc info. Parameters arrive through
 * execute in the order gameId, serverId, roleId, channelData. doInBackground stores them in fields
 * so onPostExecute can compare them with the current session. QueryRetryCallBack receives the
 * refreshed info and may schedule a delayed rerun.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.ModuleMessageHelper;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.usercenter.profile.RoleStats;
import org.cyritra.bloc.usercenter.profile.UserBase;

final class QueryMessageTask extends AsyncTask<Object, Void, String> {
    final boolean isNes;
    final Context context;
    final CallBack callBack;

    int gameId;

    int serverId;

    String roleId;

    String channelData;

    QueryMessageTask(boolean isNes, Context context, CallBack callBack) {
        this.isNes = isNes;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(Object... params) {
        // These casts need Integers at indexes 0 and 1 and Strings at 2 and 3. They run outside
        // the try, so wrong types fail the task.
        gameId = (Integer) params[0];
        serverId = (Integer) params[1];
        roleId = (String) params[2];
        channelData = (String) params[3];
        String message = null;
        try {
            UserBase userBase = (UserBase) BlocManager.userBase(
                    CommonUtils.appContext);
            String serverName = userBase.getServerName();
            String roleName = userBase.getRoleName();
            String channelId = CommonUtils.getRedirectData();
            int level = RoleStats.getInstance().getLevel();
            int vipLevel = RoleStats.getInstance().getVipLevel();
            int pvp_val = RoleStats.getInstance().getRankLevel();
            // Keys and values are passed alternately. data carries the role snapshot and is then
            // signed together with the timestamp.
            String data = CommonUtils.encodeParams(
                    "gameid", gameId,
                    "serverid", serverId,
                    "roleid", roleId,
                    "serverName", serverName,
                    "roleName", roleName,
                    "channelId", channelId,
                    "level", level,
                    "vipLevel", vipLevel,
                    "rankLevel", pvp_val);

            String timestamp = CacheUtil.getTimestamp();
            String sign = CommonUtils.signPairs(
                    false,
                    "data", data,
                    "timestamp", timestamp);
            // isNes only chooses which endpoint receives the query; the sign, timestamp and data
            // parameters are the same in both branches.
            if (!isNes) {
                message = ConnectionUtil.buildUrlWithLog(context,
                        ApiUrls.ApiEndpoint.NES_ADDRESS_POT.getFullUrl(),
                        "sign", sign,
                        "timestamp", timestamp,
                        "data", data);
            } else {
                message = ConnectionUtil.buildUrlWithLog(context,
                        ApiUrls.ApiEndpoint.ADDRESS_FIRSET_POT.getFullUrl(),
                        "sign", sign,
                        "timestamp", timestamp,
                        "data", data);
            }

        } catch (Exception e) {
        }
        // This is null when any step above threw, because the catch leaves message unset.
        return message;
    }

    @Override
    protected void onPostExecute(String ret) {
        try {
            // The task leaves the running collection first, so it is removed even if a later step
            // throws.
            CommonUtils.runningTasks.remove(this);

            Logger.log("Query Message", "failed. ret=" + ret);
            UserBase userBase = (UserBase) BlocManager.userBase(context);
            int currGameId = CommonUtils.getGameId();
            int currServerId = userBase.getServerId();
            String currRoleId = userBase.getRoleId();
            // The reply is parsed only if the game, server and role captured at start still match
            // the session, so a reply meant for an earlier role is not applied. The callback still
            // receives it.
            if (gameId == currGameId && serverId == currServerId
                    && roleId.equals(currRoleId)) {
                ModuleMessageHelper.getInstance().parseResponse(ret);
            }
            if (callBack != null) {
                callBack.onCall(ret);
            }
            // While the SDK is not ready, bloc info is fetched again, and QueryRetryCallBack
            // decides whether to schedule another refresh.
            if (!CommonUtils.sdkReady) {
                CommonUtils.fetchBlocInfo(CommonUtils.appContext,
                        new QueryRetryCallBack(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
