/*
 * Parses one incoming IM message on the handler's thread and routes it either to the room callback
 * as a ChatMessage or to VoiceRoomManager.onCommand. Only message type 1, whose body is cast to
 * YIMMessageBodyText, supplies content; any other type leaves content null before the blank check.
 * The content must be JSON whose "type" picks the path: "1" builds a chat message and "2" forwards
 * its payload as a command. A JSONException anywhere in parsing is printed and the message is
 * dropped.
 */
package org.cyritra.bloc.utils;

import com.youme.im.IMEngine;
import com.youme.imsdk.YIMMessage;
import com.youme.imsdk.YIMMessageBodyText;
import com.youme.imsdk.YIMService;

import org.cyritra.bloc.callback.ChatMessage;
import org.json.JSONException;
import org.json.JSONObject;

class MessageHandleTask implements Runnable {
    final YIMMessage message;
    final VoiceRoomManager.ImEventListener listener;

    MessageHandleTask(VoiceRoomManager.ImEventListener listener, YIMMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            String content = null;
            if (this.message.getMessageType() == 1) {
                content = ((YIMMessageBodyText) this.message.getMessageBody()).getMessageContent();
            }
            if (!NumberStringUtils.isBlank(content)) {
                JSONObject jsonObject = new JSONObject(content);
                // getJsonString returns "" for a missing key, so a message without "type" matches
                // neither branch and is ignored.
                String type = VoiceRoomManager.getJsonString(jsonObject, "type");
                // Type "1" is a chat message
                if (type.equals("1")) {
                    String ext = VoiceRoomManager.getJsonString(jsonObject, "ext");
                    // Without ext, only the top-level userId and payload are used, the local time
                    // goes into ext2, and the payload is not passed through the filter.
                    if (NumberStringUtils.isBlank(ext)) {
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setType("1");
                        chatMessage.setUserId(VoiceRoomManager.getJsonString(jsonObject, "userId"));
                        chatMessage.setPayload(VoiceRoomManager.getJsonString(jsonObject, "payload"));
                        chatMessage.setExt2("" + System.currentTimeMillis());
                        VoiceRoomManager.callback.onMessageReceived(chatMessage);
                        return;
                    }
                    // With ext present, the user id, nickname and preferred payload come from the
                    // ext object, msgId becomes the body, and the room id is the manager's current
                    // one.
                    JSONObject extObj = new JSONObject(ext);
                    ChatMessage chatMessage2 = new ChatMessage();
                    chatMessage2.setType("1");
                    chatMessage2.setUserId(VoiceRoomManager.getJsonString(extObj, "userId"));
                    chatMessage2.setRoomId(VoiceRoomManager.roomId);
                    chatMessage2.setBody(VoiceRoomManager.getJsonString(jsonObject, "msgId"));
                    chatMessage2.setNiceName(VoiceRoomManager.getJsonString(extObj, "nickname"));
                    // Prefers ext.payload and falls back to the top-level payload when ext has
                    // none; either way the text goes through YIMService.getFilterText before
                    // delivery.
                    if (!NumberStringUtils.isBlank(VoiceRoomManager.getJsonString(extObj, "payload"))) {
                        chatMessage2.setPayload(YIMService.getInstance().getFilterText(VoiceRoomManager.getJsonString(extObj, "payload"), new IMEngine().new IntegerVal()));
                    } else {
                        chatMessage2.setPayload(YIMService.getInstance().getFilterText(VoiceRoomManager.getJsonString(jsonObject, "payload"), new IMEngine().new IntegerVal()));
                    }
                    long curTime = System.currentTimeMillis();
                    // ext is parsed again into a new object so the local receive time can be
                    // stored under "timestamps", replacing any sender value, before it becomes the
                    // message's ext string.
                    JSONObject chatJson = new JSONObject(VoiceRoomManager.getJsonString(jsonObject, "ext"));
                    chatJson.put("timestamps", curTime);
                    chatMessage2.setExt(chatJson.toString());
                    VoiceRoomManager.callback.onMessageReceived(chatMessage2);
                }
                // Type "2" carries an encoded room command
                if (type.equals("2")) {
                    // The payload is the Base64 text that onCommand decodes into a JSON command.
                    String cmd = VoiceRoomManager.getJsonString(jsonObject, "payload");
                    if (!NumberStringUtils.isBlank(cmd)) {
                        this.listener.owner.onCommand(cmd);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
