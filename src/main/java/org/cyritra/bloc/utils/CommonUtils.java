/*
 * Static hub of the SDK: it keeps the application context, the game id, the cached configs, the
 * block flags and the game's callback, and turns most request calls into a task started through
 * execute. start must run first, because it stores the appContext and gameId that later calls such
 * as newMessageCallBack, signPairs and the room requests rely on. Tasks passed through track go
 * into runningTasks, and UserCenterImpl.onGameOver cancels and clears that list and removes
 * delayedTask from handler. The listener lists and the busy flag are plain static state shared by
 * the whole process.
 */
package org.cyritra.bloc.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.callback.ColorInfo;
import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.interfaces.OnGoldChangeListener;
import org.cyritra.bloc.interfaces.onCloseKeyBoardListener;
import org.cyritra.bloc.usercenter.ModuleEnabledHelper;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.entry.BuoyStatusConfig;
import org.cyritra.bloc.usercenter.entry.ModuleControlResult;
import org.cyritra.bloc.usercenter.entry.QueryRoleTokenResult;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfOnlineListResult;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;
import org.cyritra.bloc.usercenter.log.DigestUtil;
import org.cyritra.bloc.usercenter.profile.RoleStats;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.usercenter.profile.UserCenterSession;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's shared state and the calls that start its tasks; every task runs on the pool and
 * answers its callback on the main thread.
 */
public class CommonUtils {

    /**
     * Lets the game take over showing a float of some type: true means it did.
     */
    public interface FloatListener {
        boolean onFloatShow(String type);
    }

    /**
     * Set by start; the calls that use it, newMessageCallBack and signPairs, need start to have
     * run.
     */
    public static Context appContext;
    /**
     * Bound to the main looper, so whatever is posted runs on the UI thread, whichever thread
     * posts it.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, because start posts it and onGameOver removes it by this same
     * reference; a new instance there would not match.
     */
    public static final Runnable delayedTask = new StartCheckRunnable();
    /**
     * Filled by track; onGameOver cancels a copy of it and then clears it.
     */
    public static final List<AsyncTask> runningTasks = new ArrayList<>();
    public static boolean sdkReady;
    public static ShareConfigResponse2 cachedInfo;
    public static ColorInfo cachedConfig;
    public static final Map<String, BuoyStatusConfig> buoyConfigs = new HashMap<>();
    public static boolean floatBlocked;
    public static boolean buoyBlocked;
    public static boolean dialogBlocked;
    public static boolean floatVisible;
    public static boolean floatSuppressed;
    public static FloatListener floatListener;
    /**
     * The game's event callback, set through UserCenterImpl.setSDKEventCallback; it stays null
     * until the game sets it.
     */
    public static ISDKCallBack sdkCallBack;
    /**
     * Polls the message red dots once a token is had.
     */
    public static final CallBack<String> newMessageCallBack = new CallBack<String>() {
        @Override
        public void onCall(String token) {
            // The token is not used here; the query carries the game id, server id, role id and
            // channel id as the task's params.
            UserBase userBase = (UserBase) BlocManager.userBase(appContext);
            // track registers the task so that onGameOver can cancel it; gameId is the static
            // field below.
            execute(track(new QueryMessageTask(false, appContext, null)), gameId, userBase.getServerId(), userBase.getRoleId(), getRedirectData());
        }
    };

    /**
     * Set by start from the BlocConfig and also by setGameId, which UserCenterImpl.setGameId
     * calls.
     */
    private static int gameId;
    /**
     * Stays -1 until setModuleId is called.
     */
    private static int moduleId = -1;
    /**
     * Read through isBusy; setBusy sets it and notifyCloseKeyBoard clears it.
     */
    private static boolean busy;
    /**
     * notifyCloseKeyBoard calls these in the order they were added; a listener added twice is
     * called twice.
     */
    private static final List<onCloseKeyBoardListener> closeKeyBoardListeners = new ArrayList<>();
    private static final List<OnGoldChangeListener> goldChangeListeners = new ArrayList<>();

    /**
     * Sets the SDK going: config polling, the colour config and the module switches.
     */
    public static void start(Activity activity) {
        // The application context is kept instead of the activity, so this static field does not
        // hold on to the activity.
        appContext = activity.getApplicationContext();
        // BlocManager must already hold a config here; with none, getBlocConfig() is null and this
        // line throws.
        gameId = BlocManager.getBlocConfig().getGameId();
        // Posted rather than run inline, so the first poll runs on the main thread after start
        // returns.
        handler.post(delayedTask);
        // This task is not passed to track, so onGameOver does not cancel it, while the module
        // task on the next line is tracked.
        execute(new SysConfTask(appContext, null));
        execute(track(new CheckModuleTask(activity, null)));
    }

    /**
     * Every task goes to the shared THREAD_POOL_EXECUTOR instead of the serial default, so tasks
     * run side by side; params reach doInBackground as its varargs.
     */
    static void execute(AsyncTask task, Object... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * For the tasks that take themselves off the running list when they end.
     */
    static AsyncTask track(AsyncTask task) {
        // track is evaluated as execute's argument, so the task is already in the list before it
        // starts and before it could take itself off.
        runningTasks.add(task);
        return task;
    }

    /**
     * A new ConnectionUtil on each call, built on the application context so no activity is held
     * during a request.
     */
    public static ConnectionUtil getConnectionUtil(Context context) {
        return new ConnectionUtil(context.getApplicationContext());
    }

    public static void fetchBlocInfo(Context context, CallBack callBack) {
        execute(new SysConfigTask(context, callBack));
    }

    /**
     * Fetches the role's access token; the callback gets it, or null when the server gave none.
     */
    public static void fetchToken2(Context context, CallBack callBack) {
        execute(new RoleTokenTask(context, false, callBack));
    }

    /**
     * As fetchToken2, without the share data the server adds to a token.
     */
    public static void fetchTokenQuick(Context context, CallBack callBack) {
        execute(new RoleTokenTask(context, true, callBack));
    }

    /**
     * One role-token query; quick goes straight to queryRoleToken and selects the variant that
     * fetchTokenQuick asks for.
     */
    static final class RoleTokenTask extends AsyncTask<Object, Void, QueryRoleTokenResult> {
        final Context context;
        final boolean quick;
        final CallBack callBack;

        RoleTokenTask(Context context, boolean quick, CallBack callBack) {
            this.context = context;
            this.quick = quick;
            this.callBack = callBack;
        }

        @Override
        protected QueryRoleTokenResult doInBackground(Object... params) {
            // The query carries the player profile's JSON as the game reported it; the task's own
            // params are ignored.
            return getConnectionUtil(context).queryRoleToken(BlocManager.userBase(context).toJson(), quick);
        }

        @Override
        protected void onPostExecute(QueryRoleTokenResult result) {
            if (callBack != null) {
                // A null result and an unsuccessful one both become null, so the callback cannot
                // tell a network failure from a refusal.
                callBack.onCall(result != null && result.isSuccess() ? result.getRoleToken() : null);
            }
        }
    }

    public static void uploadLocation(Context context, double lat, double lon, CallBack callBack) {
        // The coordinates travel as the task's params, not as constructor fields.
        execute(new LbsUploadTask(context, callBack), lat, lon);
    }

    public static void uploadRoleAttr(Activity activity, CallBack callBack) {
        UserBase userBase = (UserBase) BlocManager.userBase(activity);
        // Sends three JSON params in this order: player profile, role levels, extra data; the
        // player profile object is also given to the task itself.
        execute(track(new RoleAttrTask(activity, userBase, callBack)), userBase.toJson(),
                ((RoleStats) BlocManager.userData(activity)).toJson(), ((UserCenterSession) BlocManager.userExt(activity)).toJson());
    }

    public static void uploadRoleMatch(Activity activity, CallBack callBack) {
        // The role levels' JSON is the only param.
        execute(track(new UploadMatchTask(activity, callBack)), ((RoleStats) BlocManager.userData(activity)).toJson());
    }

    /**
     * Reports how long a module was used, in seconds.
     */
    public static void uploadModuleStay2(final Context context, final String module, final int type, final long duration, String extra, final CallBack callBack) {
        // Two steps: the token fetch runs first and the record task starts from its callback on
        // the main thread, so the report waits for the token; a null token is passed on as is.
        fetchToken2(context, new CallBack<String>() {
            @Override
            public void onCall(final String token) {
                execute(new AsyncTask<Object, Void, BaseResponse>() {
                    @Override
                    protected BaseResponse doInBackground(Object... params) {
                        // The call takes token, type, duration and module, which is a different
                        // order from this method's parameters.
                        return getConnectionUtil(context).recordModelDuration(token, type, duration, module);
                    }

                    @Override
                    protected void onPostExecute(BaseResponse result) {
                        if (callBack != null) {
                            // The callback gets the raw response, null included.
                            callBack.onCall(result);
                        }
                    }
                });
            }
        });
    }

    public static void checkBuoy(Activity activity, String type) {
        // Not tracked, so it keeps running after onGameOver.
        execute(new BuoyStatusTask(activity, type));
    }

    public static void translate(Context context, String text, CallBack callBack) {
        execute(new TranslateTask(text, context, "auto", callBack));
    }

    public static void voiceDictateCount(String type, String value) {
        // Started on the pool directly rather than through execute; the task gets no context and
        // no callback.
        new VoiceDictateTask(type, value).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void saveModuleControl(Context context, ModuleControlResult result, boolean isCache) {
        ModuleEnabledHelper.initInstance(context).updateResult(result, isCache);
    }

    public static void applyModuleResult(Context context, ModuleEnabledHelper helper) {
        helper.notifyListeners(false);
    }

    /**
     * After the server took the role: the module switches of this login, the login ping and the
     * location report.
     */
    public static void refreshUserState(Context context) {
        UserBase userBase = (UserBase) BlocManager.userBase(context);
        // Tracked so that onGameOver can cancel it; the login type and login token come from the
        // game's latest report.
        execute(track(new ReloadModuleTask(context, gameId, userBase.getLoginType(), userBase.getLoginToken(), null)));
        // The login task is not tracked.
        execute(new LoginTask(context, null));
        LocationHelper.requestLocation(context);
    }

    /**
     * Base64 of the JSON object of the alternating key, value pairs.
     */
    public static String encodeParams(Object... pairs) throws UnsupportedEncodingException, JSONException {
        JSONObject json = new JSONObject();
        // The bound i + 1 < length drops a trailing key that has no value, e.g. ("a", 1, "b")
        // gives {"a":1}.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // A repeated key keeps its last value, since JSONObject.put replaces the earlier one.
            json.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        // NO_WRAP keeps the Base64 on one line, without the line breaks that the default flag
        // adds.
        return Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
    }

    public static String buildEncodedJson(Map<String, Object> params) throws UnsupportedEncodingException, JSONException {
        // Same encoding as encodeParams, for params already held in a map.
        return Base64.encodeToString(new JSONObject(params).toString().getBytes("UTF-8"), Base64.NO_WRAP);
    }

    /**
     * Signs the alternating key, value pairs as the API requests are signed; with urlEncode the
     * values are signed as they stand URL-encoded.
     */
    public static String signPairs(boolean urlEncode, String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Same pair walk as encodeParams: a trailing odd key is dropped and a repeated key keeps
        // its last value.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            try {
                // URLEncoder turns spaces into + and reserved characters into escapes, e.g. "a
                // b&c" becomes "a+b%26c"; a null value throws NullPointerException.
                map.put(pairs[i], urlEncode ? URLEncoder.encode(pairs[i + 1], "UTF-8") : pairs[i + 1]);
            } catch (UnsupportedEncodingException e) {
                // Every Java platform supports UTF-8, so this is not expected to happen; wrapping
                // it keeps the checked exception out of the signature.
                throw new IllegalStateException(e);
            }
        }
        // The key is the app key from BlocManager's config, null before the start; appContext must
        // already be set, so start has to have run.
        return getConnectionUtil(appContext).sign(map, CacheUtil.getSignKey());
    }

    public static int getGameId() {
        return gameId;
    }

    public static void setGameId(int id) {
        gameId = id;
    }

    /**
     * The config's channel id, or null before the start.
     */
    public static String getRedirectData() {
        return BlocManager.getBlocConfig() == null ? null : BlocManager.getBlocConfig().getChannelId();
    }

    public static String getDeviceId2(Context context) {
        return CacheUtil.getDevNum(context);
    }

    /**
     * The player's key for per-user files and records.
     */
    public static String getUserKey(Context context) {
        UserBase userBase = (UserBase) BlocManager.userBase(context);
        // User id and role id are joined with "_" before hashing, so user "12" and role "3" hash
        // "12_3"; empty ids still give a hash, and digest can return null.
        return DigestUtil.digest("MD5", userBase.getUserId() + "_" + userBase.getRoleId());
    }

    public static ShareConfigResponse2 getCachedInfo() {
        return cachedInfo;
    }

    public static void setFloatSuppressed(boolean suppressed) {
        floatSuppressed = suppressed;
    }

    public static ISDKCallBack getSdkCallBack() {
        return sdkCallBack;
    }

    public static void notifyReceiveMessage(String module) {
        // This method and the other notify methods drop the event when the game has set no
        // callback.
        if (sdkCallBack != null) {
            sdkCallBack.onReceiveMessage(module);
        }
    }

    public static void notifyEntranceStatus(int status) {
        if (sdkCallBack != null) {
            sdkCallBack.onEntranceStatus(status);
        }
    }

    public static void notifyInviteFriend(int type, String roomId, String rid, String password) {
        if (sdkCallBack != null) {
            sdkCallBack.onInviteFriend(type, roomId, rid, password);
        }
    }

    public static void notifyRoomLink(String link) {
        if (sdkCallBack != null) {
            sdkCallBack.onRoomLink(link);
        }
    }

    public static void handleSdkAction(Activity activity, String action) {
        if (sdkCallBack != null) {
            sdkCallBack.onSdkAction(action);
        }
    }

    public static int getModuleId() {
        return moduleId;
    }

    public static void setModuleId(int id) {
        moduleId = id;
    }

    /**
     * Busy while a room's text field has the soft keyboard open.
     */
    public static boolean isBusy() {
        return busy;
    }

    public static void setBusy(boolean isBusy) {
        busy = isBusy;
    }

    public static void addCloseKeyBoardListener(onCloseKeyBoardListener listener) {
        closeKeyBoardListeners.add(listener);
    }

    public static void notifyCloseKeyBoard() {
        // busy is cleared before the listeners run, so a listener that reads isBusy already sees
        // false.
        busy = false;
        for (onCloseKeyBoardListener listener : closeKeyBoardListeners) {
            listener.onClose();
        }
    }

    public static void addGoldChangeListener(OnGoldChangeListener listener) {
        goldChangeListeners.add(listener);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token tells the input method which window's keyboard to hide.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void fetchRoomInfo(Context context, CallBack callBack, String token, String uid) {
        execute(new EnterRoomTask(context, token, uid, callBack));
    }

    public static void fetchAnchorInfo(Context context, CallBack callBack, String token, String uid, String attention) {
        execute(new FollowAnchorTask(context, token, uid, attention, callBack));
    }

    public static void fetchRoomGifts(Context context, CallBack callBack, String token) {
        // fetchRoomGifts and fetchGiftList start the same task with the same arguments.
        execute(new GiftListTask(context, token, callBack));
    }

    public static void fetchGiftList(Context context, CallBack callBack, String token) {
        execute(new GiftListTask(context, token, callBack));
    }

    public static void uploadTripleInfo(Context context, CallBack callBack, String token, String giftId, String uid) {
        execute(new SendGiftTask(context, token, giftId, uid, callBack));
    }

    public static void fetchLiveResult(Context context, String token, CallBack callBack) {
        execute(new StartLiveTask(context, token, callBack));
    }

    public static void uploadPairInfo(Context context, CallBack callBack, String token, String cmd) {
        execute(new CmdAuthTask(context, token, cmd, callBack));
    }

    public static void uploadStrings(String token, String uid, CallBack callBack) {
        execute(new ApplyMcOnlineTask(token, uid, callBack));
    }

    public static void fetchMcInfo(String token, String uid, CallBack callBack) {
        execute(new RoomMicListTask(token, uid, callBack));
    }

    public static void fetchLianmcInfo(Context context, CallBack callBack, String token, String uid) {
        execute(new McListTask(context, token, uid, callBack));
    }

    public static void fetchMcRoomInfo(String token, String uid, String liveRid, String state, CallBack callBack) {
        execute(new McAuditTask(token, uid, liveRid, state, callBack));
    }

    public static void uploadUserInfo(String token, String uid, String liveRid, String state, CallBack callBack) {
        execute(new ExitRoomTask(token, uid, liveRid, state, callBack));
    }

    public static void enterMfRoom(Context context, CallBack callBack, String token, String roomId, String liveRid, String password) {
        execute(new EnterRoomTask2(context, token, roomId, liveRid, password, callBack));
    }

    /**
     * Same name as the overload above, but this one starts a gift-sending task with an int gift
     * id.
     */
    public static void enterMfRoom(Context context, CallBack callBack, String token, int giftId, String uid, String roomId) {
        execute(new SendGiftTask2(context, token, giftId, uid, roomId, callBack));
    }

    public static void uploadRoomEvent(Context context, CallBack callBack, String token, String roomId, String liveRid, int pox, int state) {
        execute(new UpDownMicTask(context, token, roomId, liveRid, pox, state, callBack));
    }

    public static void uploadOnlineState(Context context, CallBack callBack, String token, String roomId, int pox, int shieldState) {
        execute(new ForbidMicPoxTask(context, token, roomId, pox, shieldState, callBack));
    }

    public static void uploadQuadInfo(Context context, CallBack callBack, String token, String roomId, String name, String password) {
        execute(new UpdateRoomInfoTask(context, token, roomId, name, password, callBack));
    }

    public static void fetchRoomList(Context context, CallBack callBack, String token, int type) {
        execute(new VLiveRoomListTask(context, token, type, callBack));
    }

    /**
     * The room's charm list of this week, or with all of all time.
     */
    public static void fetchVLiveWeekList(Context context, String token, String uid, boolean all, CallBack callBack) {
        // all selects the all-time endpoint and otherwise the weekly one; the full URL is resolved
        // here and handed to the task.
        ApiUrls.ApiEndpoint endpoint = all ? ApiUrls.ApiEndpoint.VLIVE_ALL_RANK : ApiUrls.ApiEndpoint.VLIVE_WEEK_RANK;
        execute(new VLiveWeekTask(context, endpoint.getFullUrl(), token, uid, callBack));
    }

    /**
     * Chart "1" or "2" of the rank tab, with the tab names and the player's own place.
     */
    public static void fetchChartsList(Context context, CallBack callBack, String token, String type) {
        // Has no task of its own; it goes through post with alternating key and value params.
        post(context, callBack, VLiveChartsResult.class, ApiUrls.ApiEndpoint.VLIVE_CHARTS, "access_token", token, "type", type);
    }

    public static void uploadRoomSetting(Context context, CallBack callBack, String liveRid, String token, String content, String roomId) {
        execute(new ShutOffRoomTask(context, token, roomId, liveRid, callBack));
    }

    public static void fetchMfRoomList(Context context, CallBack callBack, String token, String key) {
        // The two fetchMfRoomList overloads start different tasks: this one a RoomListTask with a
        // key, the next a TransferOwnerTask with the room and live ids.
        execute(new RoomListTask(context, token, key, callBack));
    }

    public static void fetchMfRoomList(Context context, CallBack callBack, String token, String roomId, String liveRid) {
        execute(new TransferOwnerTask(context, token, roomId, liveRid, callBack));
    }

    public static void fetchMfOnlineList(Context context, CallBack callBack, String token, String roomId, String liveRid) {
        post(context, callBack, VLiveMfOnlineListResult.class, ApiUrls.ApiEndpoint.VLIVE_MF_ONLINE_LIST, "access_token", token, "roomid", roomId, "liveRid", liveRid);
    }

    public static void uploadTripleIntInfo(Context context, CallBack callBack, String token, String roomId, String liveRid, int gag) {
        execute(new ForbidMicRoleTask(context, token, roomId, liveRid, gag, callBack));
    }

    public static void uploadRoomStatus(Context context, CallBack callBack, String token, String roomId, String liveRid, int state) {
        execute(new HoldUpDownMicTask(context, token, roomId, liveRid, state, callBack));
    }

    public static void uploadTripleExtra(Context context, CallBack callBack, String token, String roomId, String liveRid) {
        post(context, callBack, BaseResponse.class, ApiUrls.ApiEndpoint.VLIVE_MF_SET_MANAGER, "access_token", token, "roomid", roomId, "liveRid", liveRid);
    }

    public static void uploadPairOther(Context context, CallBack callBack, String token, String roomId) {
        post(context, callBack, BaseResponse.class, ApiUrls.ApiEndpoint.VLIVE_MF_UP_LEVEL, "access_token", token, "roomid", roomId);
    }

    public static void uploadPairExtra(Context context, CallBack callBack, String token, String liveRid) {
        execute(new MakeFriendTask(context, token, liveRid, callBack));
    }

    /**
     * Posts a room request that has no task of its own; the callback gets the answer, or null.
     */
    private static void post(final Context context, final CallBack callBack, final Class<? extends BaseResponse> type,
                             final ApiUrls.ApiEndpoint endpoint, final String... params) {
        // One anonymous task per request; these tasks are not tracked, so onGameOver does not
        // cancel them.
        execute(new AsyncTask<Object, Void, BaseResponse>() {
            @Override
            protected BaseResponse doInBackground(Object... args) {
                // type, the endpoint's full URL and the caller's key and value strings go to
                // ConnectionUtil.post, e.g. VLiveChartsResult.class from fetchChartsList.
                return getConnectionUtil(context).post(type, endpoint.getFullUrl(), 1, params);
            }

            @Override
            protected void onPostExecute(BaseResponse result) {
                // A null answer is passed on as null; checking the answer is left to the callback.
                if (callBack != null) {
                    callBack.onCall(result);
                }
            }
        });
    }

    /**
     * Fetches one share channel's app id and secret ("wx", "qq" or "sina") for the package; the
     * callback gets the ShareConfigResponse, or null.
     */
    public static void fetchShareConfig(Context context, String channel, String pkg, CallBack callBack) {
        // Goes through post, so it gets the same null handling and is not tracked.
        post(context, callBack, ShareConfigResponse.class, ApiUrls.ApiEndpoint.SHARE_CONFIG, "channel", channel, "pkg", pkg);
    }
}
