/*
 * Runs one voice and IM chat room session on top of the YouMe voice api and YIMService, keeping
 * most session state in static fields that the task and callback classes in this package read and
 * write. The constructor stores the room, user and flags and calls initSdks, which starts the
 * voice engine and/or logs into IM. Engine callbacks then post tasks to the static handler, which
 * join rooms, parse messages and call back into onCommand and joinImChatRoom. Results reach the
 * app through the static RoomCallback, and releaseEngines tears the session down. Because the
 * fields are static, a new instance replaces the previous session's room, user and callback.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.youme.im.IMEngine;
import com.youme.imsdk.YIMForbiddenSpeakInfo;
import com.youme.imsdk.YIMHistoryMessage;
import com.youme.imsdk.YIMMessage;
import com.youme.imsdk.YIMService;
import com.youme.voiceengine.VoiceEngineService;
import com.youme.voiceengine.YouMeCallBackInterface;
import com.youme.voiceengine.api;
import com.youme.voiceengine.mgr.YouMeManager;

import java.util.ArrayList;
import java.util.LinkedList;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.ChatMessage;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import org.cyritra.bloc.usercenter.entry.VLiveLianmcResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfCharmPointResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfInOutRoomResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfMicResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfOwnerResult;
import org.cyritra.bloc.usercenter.entry.VLiveRankResult;
import org.cyritra.bloc.usercenter.log.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRoomManager {
    /**
     * Shared room listener set by the constructor; onCommand, sendChatMessage and
     * MessageHandleTask call it without a null check, so it must be set before messages arrive.
     */
    public static RoomCallback callback;
    private static Context context;
    /**
     * Access URL of the most recent audio message whose sending started, set by
     * onStartSendAudioMessage and returned by getLastAudioUrl.
     */
    private static String lastAudioUrl;
    private static MicStateListener micListener;
    private static int sceneType;
    /**
     * Set by JoinRoomTask and cleared by releaseEngines; the volume, mic and whitelist methods do
     * nothing while it is false.
     */
    public static boolean voiceJoined = false;
    /**
     * Set on voice event 3; leaveVoice releases the engines only when it is true.
     */
    public static boolean voiceStarted = false;
    /**
     * The no-argument Handler binds to the looper of the thread that initialises this class, and
     * every task posted by the listeners runs there.
     */
    static Handler handler = new Handler();
    private static boolean imEnabled = false;
    /**
     * Set by onJoinChatRoom; logoutIm only logs out when it is true.
     */
    private static boolean imJoined = false;
    private static boolean voiceEnabled = false;
    /**
     * channelType, roomId and userId are also read by VoiceCallback and MessageHandleTask.
     */
    static int channelType;
    static String roomId;
    static String userId;
    private String appKey;
    /**
     * Per instance and false after construction; VoiceCallback sets it on event 0, and initSdks
     * joins directly only when it is already true.
     */
    boolean engineReady = false;
    private ImEventListener imListener = new ImEventListener();
    /**
     * Last role from a type 13 command: 1 and 2 select the manager and anchor system strings, and
     * any other value selects the public one.
     */
    private int roomRole = 0;
    private String secretKey;
    YouMeCallBackInterface voiceListener = new VoiceCallback(this);

    /**
     * One object serves as the IM login, chat room and message listener. Only onRecvMessage,
     * onStartSendAudioMessage, onJoinChatRoom and onLogin act; the other overrides are empty.
     */
    public class ImEventListener extends YIMService.MessageListener implements YIMService.ChatRoomListener, YIMService.LoginListener {
        // Enclosing manager, reached from the tasks this listener posts.
        final VoiceRoomManager owner = VoiceRoomManager.this;

        public ImEventListener() {
        }

        @Override
        public void onDownload(Integer code, YIMMessage message, String filePath) {
        }

        @Override
        public void onDownloadByUrl(Integer eResultCode, String url, String filePath) {
        }

        @Override
        public void onRecvMessage(YIMMessage message) {
            // Parsing is moved onto the shared handler instead of being done inside the SDK
            // callback.
            VoiceRoomManager.handler.post(new MessageHandleTask(this, message));
        }

        @Override
        public void OnRecvNewMessage(Integer code, String roomID) {
        }

        @Override
        public void OnQueryHistoryMessage(Integer code, YIMHistoryMessage historyMessage) {
        }

        @Override
        public void OnStopAudioSpeechStatus(Integer code, Long requestID, String text, Integer milliseconds, Integer speechStatus, String filePath, String reqID) {
        }

        @Override
        public void onStartSendAudioMessage(Long code, Integer requestID, String url, String accessURL, Integer lineStatus) {
            // Duration 0 is Toast.LENGTH_SHORT; the access URL is kept for getLastAudioUrl.
            Toast.makeText(VoiceRoomManager.context, "发送成功", 0).show();
            VoiceRoomManager.lastAudioUrl = accessURL;
        }

        @Override
        public void onSendAudioMessageStatus(Long code, Integer errorCode, String url, String accessURL, Integer milliseconds, Integer speechStatus, Boolean streamID, Integer lineStatus, Long recognizeAudioFilePath) {
        }

        @Override
        public void OnRecordVolume(Integer channelID) {
        }

        @Override
        public void onSendMessageStatus(Long code, Integer requestID, Integer channelID, Boolean timestamp, Integer messageType, Long status) {
        }

        @Override
        public void OnGetRecognizeSpeechText(Integer code, Long requestID, String errorCode) {
        }

        @Override
        public void OnBlockUser(Integer code, String userID, Boolean block) {
        }

        @Override
        public void OnUnBlockAllUser(Integer code) {
        }

        @Override
        public void OnGetBlockUsers(Integer code, ArrayList<String> users) {
        }

        @Override
        public void OnGetForbiddenSpeakInfo(Integer code, ArrayList<YIMForbiddenSpeakInfo> infoList) {
        }

        @Override
        public void onUserJoinChatRoom(String userID, String roomID) {
        }

        @Override
        public void onUserLeaveChatRoom(String userID, String roomID) {
        }

        @Override
        public void onLeaveChatRoom(Integer errorCode, String roomId) {
        }

        @Override
        public void onAccusationResultNotify(Integer code, String userId, Integer type) {
        }

        @Override
        public void OnGetRoomMemberCount(Integer code, String roomID, Integer count) {
        }

        @Override
        public void OnTranslateTextComplete(Integer code, Long type, String status, Integer text, Integer error) {
        }

        @Override
        public void onJoinChatRoom(Integer code, String roomId) {
            // Marks the IM session as joined, which later allows logoutIm to log out, and then
            // tells the room callback.
            VoiceRoomManager.imJoined = true;
            if (VoiceRoomManager.callback != null) {
                VoiceRoomManager.callback.onChatRoomJoined();
            }
        }

        @Override
        public void onLogin(String userId, Integer error) {
            // Only error 0 leads on to the chat room join, posted to the handler; any other value
            // leaves the room unjoined.
            if (error.intValue() == 0) {
                VoiceRoomManager.handler.post(new JoinChatRoomTask(this));
            }
        }

        @Override
        public void onLogout() {
        }
    }

    public interface MicStateListener {
        void onMicStateChanged(boolean enabled);
    }

    public interface RoomCallback {
        void onAnchorUpdate(VLiveAnchorResult vLiveAnchorResult);

        void onCharmChanged(int charm);

        void onCharmPointUpdate(VLiveMfCharmPointResult vLiveMfCharmPointResult);

        void onChatRoomJoined();

        void onDestroyed();

        void onGiftReceived(VLiveGiftResult vLiveGiftResult, boolean withEffects);

        void onInOutRoomUpdate(VLiveMfInOutRoomResult vLiveMfInOutRoomResult);

        void onJoinedRoom();

        void onLianmaiUpdate(VLiveLianmcResult vLiveLianmcResult);

        void onLiveStatus(int live);

        void onMessageReceived(ChatMessage chatMessage);

        void onMicUpdate(VLiveMfMicResult vLiveMfMicResult);

        void onOwnerUpdate(VLiveMfOwnerResult vLiveMfOwnerResult);

        void onRankUpdate(LinkedList<VLiveRankResult> rankList);

        void onRate(int rate);

        void onRoomNotice(String uid, String room, String name, String url);

        void onRoomPermission(String rid, int roleType, JSONArray permissions);

        void onRoomReset();

        void onSelfMessage(ChatMessage chatMessage);

        void onSpeakingChanged(int speaking, String speaker);

        void onSystemNotice(String content);

        void onTitleChanged(String title);

        void onUserAudioDuration(String uid, long audienceNum);

        void onUserShielded(String shield, String rid);

        void onUserVolume(String rid, int gag);
    }

    /**
     * Writes every parameter to the static fields before initSdks runs, because initSdks and the
     * engine callbacks it triggers read them from there.
     */
    public VoiceRoomManager(Context ctx, String room, String user, int type, String cmd, int sType, RoomCallback roomCallback, boolean useIm, boolean useVoice) {
        context = ctx;
        roomId = room;
        sceneType = sType;
        userId = user;
        callback = roomCallback;
        channelType = type;
        imEnabled = useIm;
        voiceEnabled = useVoice;
        initSdks();
    }

    /**
     * This and the following static methods wrap the YIMService singleton for recording, sending
     * and playing audio messages, returning the SDK's result unchanged.
     */
    public static int startRecordAudio(String accessToken, int time) {
        return YIMService.getInstance().startOnlyRecordAudioMessage(accessToken, time).getErrorCode();
    }

    public static int stopAndSendAudio(String accessToken) {
        return YIMService.getInstance().stopAndSendAudioMessage(accessToken);
    }

    public static int cancelAudioRecord() {
        return YIMService.getInstance().cancleAudioMessage();
    }

    public static int startPlayAudio(String accessToken) {
        return YIMService.getInstance().StartPlayAudio(accessToken);
    }

    public static int stopPlayAudio() {
        return YIMService.getInstance().StopPlayAudio();
    }

    public static boolean isAudioPlaying() {
        return YIMService.getInstance().IsPlaying();
    }

    public static String getAudioCachePath() {
        return YIMService.getInstance().GetAudioCachePath();
    }

    public static String getLastAudioUrl() {
        return lastAudioUrl;
    }

    public static void registerMessageListener(YIMService.MessageListener listener) {
        YIMService.getInstance().registerMessageListener(listener);
    }

    /**
     * Logs an error and stops before touching either SDK when either YouMe key is blank. With
     * voice enabled it initialises YouMeManager, then either calls api.init or, if the engine is
     * already ready and a user id exists, joins the room at once. From the constructor engineReady
     * is still false, so api.init runs and the join happens later from VoiceCallback event 0. It
     * then starts VoiceEngineService and registers the voice listener.
     */
    public void initSdks() {
        BlocConfig config = BlocManager.getBlocConfig();
        this.appKey = config.getYmAppKey();
        this.secretKey = config.getYmSecrectKey();
        if (NumberStringUtils.isBlank(this.appKey) || NumberStringUtils.isBlank(this.secretKey)) {
            Log.e("bloc", "请检查配置ymAppKey、ymSecrectKey是否设值");
            return;
        }
        if (voiceEnabled) {
            YouMeManager.Init(context);
            if (!this.engineReady || NumberStringUtils.isBlank(userId)) {
                api.init(this.appKey, this.secretKey, 0, "cn");
            } else {
                joinVoiceRoom(userId, roomId, channelType);
            }
            context.startService(new Intent(context, VoiceEngineService.class));
            api.SetCallback(this.voiceListener);
        }
        if (imEnabled) {
            YIMService.getInstance().init(context, this.appKey, this.secretKey, 0);
            // Listeners are registered only when both ids are set and before login, so onLogin is
            // in place to start the chat room join.
            if (!NumberStringUtils.isBlank(userId) && !NumberStringUtils.isBlank(roomId)) {
                YIMService.getInstance().registerLoginListener(this.imListener);
                YIMService.getInstance().registerChatRoomListenr(this.imListener);
                YIMService.getInstance().registerMessageListener(this.imListener);
                loginIm();
            }
        }
    }

    /**
     * Called from initSdks and from VoiceCallback event 0. The release-mic setting is applied even
     * when a null user or room skips the join.
     */
    public void joinVoiceRoom(String user, String room, int type) {
        api.setReleaseMicWhenMute(true);
        if (user != null && room != null) {
            api.joinChannelSingleMode(user, room, type, false);
        }
    }

    /**
     * Missing keys give "" rather than null, so callers can call equals on the result safely.
     */
    static String getJsonString(JSONObject json, String key) {
        return json.has(key) ? json.optString(key) : "";
    }

    /**
     * Missing keys give 0, and optInt also gives 0 for a present value that is not numeric.
     */
    private static int getJsonInt(JSONObject json, String key) {
        if (json.has(key)) {
            return json.optInt(key);
        }
        return 0;
    }

    /**
     * Same rule as getJsonInt: a missing key or a non-numeric value gives 0.
     */
    private static long getJsonLong(JSONObject json, String key) {
        if (json.has(key)) {
            return json.optLong(key);
        }
        return 0;
    }

    /**
     * Returns null when the key is missing or its value is not an array.
     */
    private static JSONArray getJsonArray(JSONObject json, String key) {
        if (json.has(key)) {
            return json.optJSONArray(key);
        }
        return null;
    }

    /**
     * Builds one VLiveRankResult per element and skips elements that throw JSONException; an empty
     * array returns null rather than an empty list.
     */
    private static LinkedList<VLiveRankResult> parseRankList(JSONArray list) {
        LinkedList<VLiveRankResult> resultList = new LinkedList<>();
        if (list.length() <= 0) {
            return null;
        }
        for (int i = 0; i < list.length(); i++) {
            VLiveRankResult result = new VLiveRankResult();
            try {
                result.parseJson(list.getJSONObject(i));
                resultList.add(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }

    // Decodes a Base64 JSON room command and dispatches it by its "type".
    final void onCommand(String cmd) {
        int type = 0;
        // Flag 0 is Base64.DEFAULT, and the decoded bytes become a String in the platform default
        // charset.
        String baseCmd = new String(Base64.decode(cmd.getBytes(), 0));
        try {
            Logger.debug("resultJson=" + baseCmd);
            JSONObject jsonObject = new JSONObject(baseCmd);
            // A command without "type" keeps 0, falls to the default case and is ignored.
            if (jsonObject.has("type")) {
                type = jsonObject.optInt("type");
            }
            JSONObject jsonObject2 = jsonObject.optJSONObject("data");
            // Commands without a data object are dropped, since every case reads its fields from
            // data. For example, {"type":1,"data":{"rate":5}} leads to onRate(5).
            if (jsonObject2 != null) {
                switch (type) {
                    case 1:
                        callback.onRate(getJsonInt(jsonObject2, "rate"));
                        return;
                    case 2:
                        callback.onUserAudioDuration(getJsonString(jsonObject2, "uid"), getJsonLong(jsonObject2, "audiNum"));
                        return;
                    case 3:
                        callback.onLiveStatus(getJsonInt(jsonObject2, "live"));
                        return;
                    case 4:
                        LinkedList<VLiveRankResult> rankResults = parseRankList(getJsonArray(jsonObject2, "contributLst"));
                        assert rankResults != null;
                        if (!rankResults.isEmpty()) {
                            callback.onRankUpdate(rankResults);
                            return;
                        }
                        return;
                    case 5:
                        int charm = getJsonInt(jsonObject2, "charm");
                        // A charm of 0, including a missing key, is not reported.
                        if (charm != 0) {
                            callback.onCharmChanged(charm);
                            return;
                        }
                        return;
                    case 6:
                        callback.onUserShielded(getJsonString(jsonObject2, "shield"), getJsonString(jsonObject2, "rid"));
                        return;
                    case 7:
                        callback.onUserVolume(getJsonString(jsonObject2, "rid"), getJsonInt(jsonObject2, "gag"));
                        return;
                    case 8:
                        callback.onSystemNotice(getJsonString(jsonObject2, "content"));
                        return;
                    case 9:
                        callback.onRoomNotice(getJsonString(jsonObject2, "uid"), getJsonString(jsonObject2, "roomid"), getJsonString(jsonObject2, "name"), getJsonString(jsonObject2, "url"));
                        return;
                    case 10:
                        callback.onRoomReset();
                        return;
                    case 11:
                        VLiveGiftResult giftResult = new VLiveGiftResult();
                        giftResult.parseJson(jsonObject2);
                        // An effects value of 2 delivers the gift with the effects flag set to
                        // true; any other value delivers it with false.
                        if (giftResult.getEffects() == 2) {
                            callback.onGiftReceived(giftResult, true);
                            return;
                        } else {
                            callback.onGiftReceived(giftResult, false);
                            return;
                        }
                    case 12:
                        // Shaped as a chat message with the "sysmessage" type so it reaches the
                        // app through the same onMessageReceived path as user messages.
                        String content = getJsonString(jsonObject2, "content");
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setBody("s3");
                        chatMessage.setUserId("s3");
                        chatMessage.setType("sysmessage");
                        chatMessage.setPayload(content);
                        callback.onMessageReceived(chatMessage);
                        return;
                    case 13:
                        String uid = getJsonString(jsonObject2, "rid");
                        // The role is stored on the instance. onRoomPermission fires for any rid,
                        // but the local system message is added only when rid equals this user's
                        // id.
                        this.roomRole = getJsonInt(jsonObject2, "rtype");
                        JSONArray auth = getJsonArray(jsonObject2, "perminfoLst");
                        callback.onRoomPermission(uid, this.roomRole, auth);
                        if (uid.equals(userId)) {
                            ChatMessage chatMessage2 = new ChatMessage();
                            chatMessage2.setBody("s3");
                            chatMessage2.setUserId("s3");
                            chatMessage2.setType("sysmessage");
                            if (this.roomRole == 1) {
                                chatMessage2.setPayload(context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_system_manager)));
                            } else if (this.roomRole == 2) {
                                chatMessage2.setPayload(context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_system_anchor)));
                            } else {
                                chatMessage2.setPayload(context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_system_public)));
                            }
                            callback.onMessageReceived(chatMessage2);
                            return;
                        }
                        return;
                    case 14:
                        VLiveAnchorResult anchorResult = new VLiveAnchorResult();
                        anchorResult.parseJson(jsonObject2);
                        callback.onAnchorUpdate(anchorResult);
                        return;
                    case 15:
                        callback.onTitleChanged(getJsonString(jsonObject2, "title"));
                        return;
                    case 16:
                        VLiveLianmcResult lianmcResult = new VLiveLianmcResult();
                        lianmcResult.parseJson(jsonObject2);
                        callback.onLianmaiUpdate(lianmcResult);
                        return;
                    case 17:
                        VLiveMfMicResult result = new VLiveMfMicResult();
                        result.parseJson(jsonObject2);
                        callback.onMicUpdate(result);
                        return;
                    case 18:
                        VLiveMfOwnerResult result2 = new VLiveMfOwnerResult();
                        result2.parseJson(jsonObject2);
                        callback.onOwnerUpdate(result2);
                        return;
                    case 19:
                        VLiveMfInOutRoomResult result3 = new VLiveMfInOutRoomResult();
                        result3.parseJson(jsonObject2);
                        callback.onInOutRoomUpdate(result3);
                        return;
                    case 20:
                        VLiveMfCharmPointResult result4 = new VLiveMfCharmPointResult();
                        result4.parseJson(jsonObject2);
                        callback.onCharmPointUpdate(result4);
                        return;
                    default:
                        return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until voiceJoined is true. It then sets the engine volume to 100 or 0 and
     * passes the same flag to BlocManager.notifyCloseGameVoice and to the mic listener, if one is
     * set.
     */
    public static void setVolumeEnabled(boolean enabled) {
        if (voiceJoined) {
            if (enabled) {
                api.setVolume(100);
                BlocManager.notifyCloseGameVoice(true);
            } else {
                api.setVolume(0);
                BlocManager.notifyCloseGameVoice(false);
            }
            if (micListener != null) {
                micListener.onMicStateChanged(enabled);
            }
        }
    }

    public static void setMicMute(boolean mute) {
        if (voiceJoined) {
            api.setMicrophoneMute(mute);
        }
    }

    /**
     * Reports false rather than querying the engine when no room is joined.
     */
    public static boolean isMicMuted() {
        if (voiceJoined) {
            return api.getMicrophoneMute();
        }
        return false;
    }

    /**
     * True only when joined and the engine volume is above 0, so it reads false after
     * setVolumeEnabled(false).
     */
    public static boolean isSpeakerOn() {
        return voiceJoined && api.getVolume() > 0;
    }

    public static void setMicListener(MicStateListener listener) {
        micListener = listener;
    }

    public static String getRoomId() {
        return roomId;
    }

    public static int getRoomType() {
        return sceneType;
    }

    /**
     * True only when joined and sceneType is 1.
     */
    public static boolean isSingleMode() {
        return voiceJoined && sceneType == 1;
    }

    public static void setWhiteList(String channelID, String userIDList) {
        if (voiceJoined) {
            api.setWhiteUserList(channelID, userIDList);
        }
    }

    /**
     * Logs in with the stored user id; on success, onLogin posts the chat room join.
     */
    private void loginIm() {
        YIMService.getInstance().login(userId, "123456", "");
    }

    /**
     * Skips the logout unless onJoinChatRoom has set imJoined.
     */
    private static void logoutIm() {
        if (imJoined) {
            YIMService.getInstance().logout();
        }
    }

    /**
     * Runs on voice event 5 and from leaveVoice. It removes IM listeners when IM is on, posts
     * CloseVoiceTask, resets the scene type, leaves the chat room and logs out, clears
     * voiceJoined, roomId and the mic listener, uninitialises the voice api and finally calls
     * onDestroyed. leaveChatRoom runs before roomId is cleared, so it still leaves the current
     * room.
     */
    static void releaseEngines() {
        if (imEnabled) {
            YIMService.getInstance().unregisterAudioPlayListener();
            YIMService.getInstance().unregisterChatRoomListener();
            YIMService.getInstance().unregisterAudioPlayListener();
        }
        // CloseVoiceTask runs later on the handler's thread, not inline with the rest of the
        // teardown.
        handler.post(new CloseVoiceTask());
        sceneType = 0;
        if (imEnabled) {
            leaveChatRoom();
        }
        logoutIm();
        voiceJoined = false;
        roomId = null;
        micListener = null;
        api.unInit();
        if (callback != null) {
            callback.onDestroyed();
        }
    }

    /**
     * Leaves all channels only when joined, and releases the engines only once voice event 3 has
     * set voiceStarted. Any Throwable is printed and swallowed.
     */
    public static void leaveVoice() {
        try {
            if (voiceJoined) {
                api.leaveChannelAll();
            }
            if (voiceStarted) {
                releaseEngines();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless IM is enabled. It filters the text, sends one JSON string to the room
     * and reports a local ChatMessage through onSelfMessage. ext must be a JSON object string; a
     * malformed ext throws JSONException after filtering but before anything is sent, so no
     * message is sent and onSelfMessage is not called.
     */
    public static void sendChatMessage(final String text, final String ext, final String avatar, final String nickname, final String msgId) {
        try {
            if (imEnabled) {
                IMEngine.IntegerVal errorCode = new IMEngine().new IntegerVal();
                String content = YIMService.getInstance().getFilterText(text, errorCode);
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setType("1");
                chatMessage.setUserId(userId);
                chatMessage.setRoomId(roomId);
                chatMessage.setBody(msgId);
                UserBase profile = (UserBase) BlocManager.userBase(context);
                // For channel type 5 the caller's nickname is used. For any other type the profile
                // gives prefix_suffix, for example prefix "Blue" and suffix "7" give "Blue_7".
                if (channelType != 5) {
                    chatMessage.setNiceName(profile.getNickPrefix() + "_" + profile.getNickSuffix());
                } else {
                    chatMessage.setNiceName(nickname);
                }
                chatMessage.setPayload(content);
                long curTime = System.currentTimeMillis();
                // Type 1 makes a receiving MessageHandleTask treat this as chat, and ext travels
                // as a string that the receiver parses again.
                JSONObject sendJson = new JSONObject();
                sendJson.put("type", 1);
                sendJson.put("userId", userId);
                sendJson.put("payload", content);
                sendJson.put("msgId", msgId);
                JSONObject extJosn = new JSONObject(ext);
                // The sender's time goes into ext here; the receiver replaces it with its own
                // receive time.
                extJosn.put("timestamps", curTime);
                if (channelType != 5) {
                    extJosn.put("msgId", msgId);
                    extJosn.put("nickname", profile.getNickPrefix() + "_" + profile.getNickSuffix());
                    extJosn.put("name", profile.getNickPrefix() + "_" + profile.getNickSuffix());
                } else {
                    extJosn.put("nickname", nickname);
                    sendJson.put("nickname", nickname);
                    extJosn.put("name", nickname);
                    sendJson.put("name", nickname);
                    extJosn.put("avatar", avatar);
                    extJosn.put("msgId", msgId);
                }
                sendJson.put("ext", extJosn.toString());
                chatMessage.setExt(extJosn.toString());
                YIMService.getInstance().sendTextMessage(roomId, 2, sendJson.toString());
                callback.onSelfMessage(chatMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invoked from JoinChatRoomTask after a successful IM login; the outcome arrives in
     * onJoinChatRoom.
     */
    final void joinImChatRoom() {
        YIMService.getInstance().joinChatRoom(roomId);
    }

    /**
     * Uses the current static roomId, so it has to run before roomId is cleared, as it does in
     * releaseEngines.
     */
    public static void leaveChatRoom() {
        YIMService.getInstance().leaveCharRoom(roomId);
    }
}
