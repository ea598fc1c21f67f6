// Stand-in for the YouMe IM SDK and its cloud (which cannot be had here): clients in this process
// log in, join chat rooms and send text; a room's text reaches each of its other members, on the
// main thread as the SDK's callbacks come. getInstance() is the app's client; another client (a
// room's other member) is a new YIMService. sendRoomMessage stands for the IM cloud's server API,
// through which the game's server sends room commands. Words are not filtered and no audio is
// recorded or played.
package com.youme.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youme.im.IMEngine;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class YIMService {
    public abstract static class MessageListener {
        public abstract void onDownload(Integer code, YIMMessage message, String filePath);

        public abstract void onDownloadByUrl(Integer code, String url, String filePath);

        public abstract void onRecvMessage(YIMMessage message);

        public abstract void OnRecvNewMessage(Integer code, String roomId);

        public abstract void OnQueryHistoryMessage(Integer code, YIMHistoryMessage history);

        public abstract void OnStopAudioSpeechStatus(Integer code, Long requestId, String text, Integer milliseconds, Integer speechStatus, String filePath, String reqId);

        public abstract void onStartSendAudioMessage(Long code, Integer requestId, String url, String accessUrl, Integer lineStatus);

        public abstract void onSendAudioMessageStatus(Long code, Integer errorCode, String url, String accessUrl, Integer milliseconds, Integer speechStatus, Boolean streamId, Integer lineStatus, Long filePath);

        public abstract void OnRecordVolume(Integer volume);

        public abstract void onSendMessageStatus(Long code, Integer requestId, Integer channelId, Boolean timestamp, Integer messageType, Long status);

        public abstract void OnGetRecognizeSpeechText(Integer code, Long requestId, String text);

        public abstract void OnBlockUser(Integer code, String userId, Boolean block);

        public abstract void OnUnBlockAllUser(Integer code);

        public abstract void OnGetBlockUsers(Integer code, ArrayList<String> users);

        public abstract void OnGetForbiddenSpeakInfo(Integer code, ArrayList<YIMForbiddenSpeakInfo> infoList);

        public abstract void onAccusationResultNotify(Integer code, String userId, Integer type);

        public abstract void OnTranslateTextComplete(Integer code, Long requestId, String text, Integer srcLanguage, Integer destLanguage);
    }

    public interface ChatRoomListener {
        void onJoinChatRoom(Integer code, String roomId);

        void onLeaveChatRoom(Integer code, String roomId);

        void onUserJoinChatRoom(String userId, String roomId);

        void onUserLeaveChatRoom(String userId, String roomId);

        void OnGetRoomMemberCount(Integer code, String roomId, Integer count);
    }

    public interface LoginListener {
        void onLogin(String userId, Integer code);

        void onLogout();
    }

    /** The answer to an audio call: there is no recorder here, so always an error. */
    public static class AudioResult {
        public int getErrorCode() {
            return ERROR_NO_AUDIO;
        }
    }

    public static final int ERROR_NO_AUDIO = 2001;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, Set<YIMService>> rooms = new ConcurrentHashMap<>();
    private static final YIMService instance = new YIMService();
    private MessageListener messageListener;
    private ChatRoomListener chatRoomListener;
    private LoginListener loginListener;

    public static YIMService getInstance() {
        return instance;
    }

    /**
     * The keys and server zone are ignored here, where the SDK uses them to reach its cloud.
     */
    public void init(Context context, String appKey, String secretKey, int serverZone) {
    }

    public void registerMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    public void registerChatRoomListenr(ChatRoomListener listener) {
        chatRoomListener = listener;
    }

    public void registerLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void unregisterChatRoomListener() {
        chatRoomListener = null;
    }

    public void unregisterAudioPlayListener() {
    }

    /**
     * Any user ID, password or token logs in here with code 0, while the SDK checks them with its
     * server and can report an error code.
     */
    public void login(final String userId, String password, String token) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (loginListener != null) {
                    loginListener.onLogin(userId, 0);
                }
            }
        });
    }

    /**
     * Leaving every room here gives no onLeaveChatRoom and tells no other member, which the SDK's
     * rooms would do.
     */
    public void logout() {
        for (Set<YIMService> members : rooms.values()) {
            members.remove(this);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (loginListener != null) {
                    loginListener.onLogout();
                }
            }
        });
    }

    /**
     * The other members get no onUserJoinChatRoom here, as they would from the SDK.
     */
    public void joinChatRoom(final String roomId) {
        Set<YIMService> members = rooms.get(roomId);
        if (members == null) {
            rooms.put(roomId, members = new CopyOnWriteArraySet<>());
        }
        members.add(this);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (chatRoomListener != null) {
                    chatRoomListener.onJoinChatRoom(0, roomId);
                }
            }
        });
    }

    public void leaveCharRoom(String roomId) {
        if (roomId != null && rooms.containsKey(roomId)) {
            rooms.get(roomId).remove(this);
        }
    }

    /** Sends text to the room (chat type 2) for its other members. */
    public void sendTextMessage(String roomId, int chatType, String text) {
        // chatType is ignored here, so any value reaches the room; in the SDK, chat type 1 sends
        // privately to the user ID given in place of a room.
        deliver(roomId, this, text);
    }

    /** The IM cloud's server API: text to every member of the room. */
    public static void sendRoomMessage(String roomId, String text) {
        deliver(roomId, null, text);
    }

    private static void deliver(String roomId, YIMService sender, String text) {
        Set<YIMService> members = rooms.get(roomId);
        if (members == null) {
            return;
        }
        final YIMMessage message = new YIMMessage(1, new YIMMessageBodyText(text));
        for (final YIMService member : members) {
            if (member != sender) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (member.messageListener != null) {
                            member.messageListener.onRecvMessage(message);
                        }
                    }
                });
            }
        }
    }

    public String getFilterText(String text, IMEngine.IntegerVal level) {
        return text;
    }

    public AudioResult startOnlyRecordAudioMessage(String recvId, int chatType) {
        return new AudioResult();
    }

    public int stopAndSendAudioMessage(String extraParam) {
        return ERROR_NO_AUDIO;
    }

    public int cancleAudioMessage() {
        return ERROR_NO_AUDIO;
    }

    public int StartPlayAudio(String path) {
        return ERROR_NO_AUDIO;
    }

    public int StopPlayAudio() {
        return ERROR_NO_AUDIO;
    }

    public boolean IsPlaying() {
        return false;
    }

    public String GetAudioCachePath() {
        return null;
    }
}
