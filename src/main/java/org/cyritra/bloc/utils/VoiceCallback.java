/*
 * Receives voice engine events and turns them into VoiceRoomManager state changes and room
 * callback notifications. Event 0 sets the owner's engineReady and joins the voice room when a
 * user id is known. Event 2 posts a JoinRoomTask to the shared handler, 3 sets voiceStarted and 5
 * releases the engines. Events 20, 21 and 22 report speaking changes. The REST, member change and
 * broadcast callbacks do nothing.
 */
package org.cyritra.bloc.utils;

import com.youme.voiceengine.MemberChange;
import com.youme.voiceengine.YouMeCallBackInterface;

import org.cyritra.bloc.usercenter.log.Logger;

class VoiceCallback implements YouMeCallBackInterface {
    final VoiceRoomManager owner;

    VoiceCallback(VoiceRoomManager manager) {
        this.owner = manager;
    }

    @Override // com.youme.voiceengine.YouMeCallBackInterface
    public void onEvent(int eventType, int error, String chatroomID, Object object) {
        if (eventType == 0) {
            Logger.info("YMSDKUtils", "游密语音初始化成功");
            this.owner.engineReady = true;
            if (!NumberStringUtils.isBlank(VoiceRoomManager.userId)) {
                this.owner.joinVoiceRoom(VoiceRoomManager.userId, VoiceRoomManager.roomId, VoiceRoomManager.channelType);
            }
        } else if (eventType == 2) {
            // Room setup is posted rather than run here, so it executes on the thread of
            // VoiceRoomManager.handler.
            VoiceRoomManager.handler.post(new JoinRoomTask(this));
        } else if (eventType == 3) {
            VoiceRoomManager.voiceStarted = true;
        } else if (eventType == 5) {
            VoiceRoomManager.releaseEngines();
        } else if (eventType == 20) {
            if (VoiceRoomManager.callback != null) {
                // object is cast to String and passed as the speaker id: event 20 reports 1 and
                // event 21 reports 0.
                VoiceRoomManager.callback.onSpeakingChanged(1, (String) object);
            }
        } else if (eventType == 21) {
            if (VoiceRoomManager.callback != null) {
                VoiceRoomManager.callback.onSpeakingChanged(0, (String) object);
            }
        } else if (eventType == 22) {
            // Own microphone level: above 30 counts as speaking
            if (error > 30) {
                if (VoiceRoomManager.callback != null) {
                    VoiceRoomManager.callback.onSpeakingChanged(1, "self");
                }
            } else if (VoiceRoomManager.callback != null) {
                VoiceRoomManager.callback.onSpeakingChanged(0, "self");
            }
        }
    }

    @Override // com.youme.voiceengine.YouMeCallBackInterface
    public void onRequestRestAPI(int iRequestID, int iErrorCode, String strQuery, String strResult) {
    }

    @Override // com.youme.voiceengine.YouMeCallBackInterface
    public void onMemberChange(String channelID, MemberChange[] arrChanges, boolean isUpdate) {
    }

    @Override // com.youme.voiceengine.YouMeCallBackInterface
    public void onBroadcast(int iBroadcastMsgType, String userID, String channel, String content, String ext) {
    }
}
