/*
 * Parses a user info response string and caches the result. parsePlayerJson requires code 0. It
 * then reads uid, token and roleid from the data object into a UserInfoData, serializes that, and
 * saves it through CacheUtil under the key bloc.live.data.
 */
package org.cyritra.bloc.usercenter.entry;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;

import org.cyritra.bloc.usercenter.data.UserInfoData;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.usercenter.log.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskUserInfo implements Serializable {

    UserInfoData userInfoData;
    public boolean isSuccess = false;

    /**
     * Returns null for a null string or for a code other than 0, including a missing code, which
     * is read as -1. With code 0 but no data object, it returns an instance whose isSuccess is
     * false. Malformed JSON throws JSONException. Example: code 0 with data holding uid u1 gives
     * isSuccess true along with that user data.
     */
    public static TaskUserInfo parsePlayerJson(Context context, String json) throws JSONException, IOException {
        TaskUserInfo taskAnchorInfo = null;
        if (json != null && json != null && json.length() >= 0) {
            JSONObject root = new JSONObject(json);
            Logger.info("TaskAnchorInfo", "postMethod request return code " + root.optInt("code", -1));
            if (root != null && root.optInt("code", -1) == 0) {
                JSONObject data = new JSONObject(json);
                Logger.info("TaskAnchorInfo", "return josn data received");
                JSONObject json2 = data.optJSONObject("data");
                taskAnchorInfo = new TaskUserInfo();
                if (json2 != null) {
                    UserInfoData userInfoData = new UserInfoData();
                    userInfoData.setUid(json2.optString("uid"));
                    userInfoData.setsChusToken(json2.optString("token"));
                    userInfoData.setRid(json2.optString("roleid"));
                    String playerJson = userInfoData.serialize();
                    Logger.debug("TaskAnchorInfo", "try cache player data");
                    CacheUtil.saveString(context, "bloc.live.data", playerJson);
                    taskAnchorInfo.userInfoData = userInfoData;
                    taskAnchorInfo.isSuccess = true;
                }
            }
        }
        return taskAnchorInfo;
    }

    public UserInfoData getUserInfoData() {
        return userInfoData != null ? userInfoData : null;
    }

}
