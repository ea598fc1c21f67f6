/*
 * Builds a signed URL for the match team-info endpoint on a background thread. The resulting
 * string goes to handleResult on the main thread. The execute arguments are read in order: game
 * id, server id, role id and an optional parameter map, which is filled in place. handleResult
 * removes the task from CommonUtils.runningTasks, parses its argument as JSON and reports to the
 * callback.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import java.util.HashMap;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.usercenter.log.Logger;
import org.json.JSONObject;

final class MatchTeamInfoTask extends AsyncTask<Object, Object, String> {

    final CallBack callback;

    int gameId;
    int serverId;
    String roleId;
    HashMap<String,Object> params;

    MatchTeamInfoTask(CallBack callback){
        this.callback = callback;
    }


    @Override
    protected String doInBackground(Object[] args) {
        // These casts are outside the try, so bad arguments are not caught here. args[0] and
        // args[1] must be Integers.
        gameId = (int) args[0];
        serverId = (int) args[1];
        roleId = (String) args[2];
        params = (HashMap<String, Object>) args[3];

        try {
            // A null map gets a fresh HashMap. A caller's map is changed in place, and any gameid,
            // serverid or roleid keys in it are overwritten.
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("gameid", gameId);
            params.put("serverid", serverId);
            params.put("roleid", roleId);
            String jsonString = CommonUtils.buildEncodedJson(params);
            String timestamp = CacheUtil.getTimestamp();
            // The signature covers the encoded data JSON and the timestamp, and both are reused
            // unchanged in the URL.
            String sign = CommonUtils.signPairs(false,"data", jsonString, "timestamp", timestamp);
            String url = ConnectionUtil.buildUrl(ApiUrls.ApiEndpoint.MATCH_TEAM_INFO.getFullUrl(),"sign",sign,"timestamp", timestamp, "data", jsonString);
            return url;
        } catch (Exception e) {
        }
        // Reached only when an exception occurred in the try. The exception is dropped.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    protected void handleResult(String result) {
        try {
            Logger.debug("result="+result);
            // Done before parsing, so the task leaves runningTasks even if the JSON below is
            // malformed.
            CommonUtils.runningTasks.remove(this);
            if (callback != null) {
                String data = null;
                if (result != null) {
                    JSONObject resultJonbj = new JSONObject(result);
                    // Any value other than 0, including a missing code (read as -1), wraps msg in
                    // a new object. For example, {"code":5,"msg":"x"} becomes {"msg":"x"}.
                    int code = resultJonbj.optInt("code", -1);
                    if (code == 0) {
                        data = resultJonbj.getString("data");
                    } else {
                        String message = resultJonbj.getString("msg");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msg", message);
                        data = jsonObject.toString();
                    }
                }
                callback.onCall(data);
            }
        } catch (Exception e) {
            // On any exception the callback, if present, receives null.
            e.printStackTrace();
            if (callback != null) callback.onCall(null);
        }
    }

}
