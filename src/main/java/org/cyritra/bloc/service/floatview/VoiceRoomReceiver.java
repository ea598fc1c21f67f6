/*
 * Broadcast receiver that reads a JSON string from the "data" extra and joins the voice room it
 * describes for the float's activity.
 */
package org.cyritra.bloc.service.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.json.JSONObject;

/**
 * 语音房间广播接收器
 */
class VoiceRoomReceiver extends BroadcastReceiver {

    final VLiveFloatView view;

    VoiceRoomReceiver(VLiveFloatView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure, including malformed JSON, is only printed, and the broadcast is otherwise
        // ignored.
        try {
            String data = intent.getStringExtra("data");
            if (NumberStringUtils.isBlank(data)) {
                Logger.log("data is NULL");
            } else {
                JSONObject jsonObject = new JSONObject(data);
                // Room fields sit in a nested "data" object; getJSONObject throws if it is
                // missing, while the opt calls fall back to 0 or an empty string. Example:
                // {"data":{"type":1,"roomID":"r1","rid":"e","password":"k"}} joins with 1, r1, e,
                // k.
                JSONObject payload = jsonObject.getJSONObject("data");
                int roleType = payload.optInt("type");
                String liveId = payload.optString("roomID");
                String extId = payload.optString("rid");
                String liveKey = payload.optString("password");
                BlocManager.joinVoiceRoom(view.activity, roleType, liveId, extId, liveKey);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
