/*
 * Static entry point for the game: every method is static and shares four pieces of state, namely
 * the stored config, a cache of floats keyed by type, one close-radio listener and the player
 * singletons. init has to run first, because showEntrance reads the stored config when it builds
 * each page. updateUserInfo fills the UserBase, RoleStats and UserCenterSession singletons that
 * initWebParams and the entrance intents read back later. An entrance fetches a token first and
 * starts UserCenterActivity only inside that callback. Voice, translate and upload calls pass
 * straight through to their helpers.
 */
package org.cyritra.bloc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.interfaces.OnVoiceDictateListener;
import org.cyritra.bloc.receiver.ISDKReceiver;
import org.cyritra.bloc.service.floatview.BaseFloat;
import org.cyritra.bloc.service.floatview.BuoyFloatView;
import org.cyritra.bloc.service.floatview.RecordFloatView;
import org.cyritra.bloc.service.floatview.VLiveFloatView;
import org.cyritra.bloc.service.floatview.WltFloatView;
import org.cyritra.bloc.service.floatview.VoiceDictateFloatView;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.ModuleEnabledHelper;
import org.cyritra.bloc.usercenter.general.UserCenterActivity;
import org.cyritra.bloc.usercenter.log.BaseResult;
import org.cyritra.bloc.usercenter.profile.RoleStats;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.usercenter.profile.UserCenterSession;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ConnectionUtil;
import org.cyritra.bloc.utils.IflytekDictateHelper;
import org.cyritra.bloc.utils.RecordFloatHelper;
import org.cyritra.bloc.utils.RecordUtil;
import org.json.JSONObject;

/**
 * The live-room SDK as the game sees it: start it with init, hand in the player with
 * updateUserInfo, then show its floats and call its services.
 */
public class BlocManager {

    /**
     * Told when the game takes the audio back and the radio must close.
     */
    public interface CloseRadioListener {
        /**
         * Called by notifyCloseRadio on the single registered listener, if one is set.
         */
        void onRadioClosed();
    }

    /**
     * Fixed values that getVersionCode and getVersionDate return unchanged.
     */
    private static final int VERSION_CODE = 1;
    private static final String VERSION_DATE = "20190601";
    /**
     * Null until init runs; getBlocConfig and every entrance callback read it.
     */
    private static BlocConfig blocConfig;
    /**
     * Holds one float per type string, reused only while it belongs to the same activity;
     * hideFloatView hides an entry but never removes it.
     */
    private static final Map<String, BaseFloat> floatViews = new HashMap<>();
    /**
     * Holds a single listener: a later call to setNotifyCloseRadioLisener replaces it, and null
     * turns notifications off.
     */
    private static CloseRadioListener closeRadioListener;

    /**
     * The start: keeps the game's config, sets config polling and the module switches going and
     * shows the live float.
     */
    public static void init(Activity activity, BlocConfig config) {
        // Stored before the helpers and floats start, so getBlocConfig stops returning null from
        // this point on.
        blocConfig = config;
        ISDKReceiver.register(activity.getApplicationContext());
        CommonUtils.start(activity);
        // Goes through showFloatView, so the live float is cached for this activity and
        // floatVisible becomes true.
        showFloatView(activity, "vlive");
        RecordFloatHelper.getInstance().attach(activity);
    }

    /**
     * The game's player, role and extra data, each a JSON object.
     */
    public static void updateUserInfo(String user, String role, String ext) throws Exception {
        // Text that is not a JSON object makes the JSONObject constructor throw JSONException,
        // which reaches the caller; if the role or ext parse throws, the singletons parsed before
        // it keep their new values.
        UserBase.getInstance().parseJson(new JSONObject(user));
        RoleStats.getInstance().parseJson(new JSONObject(role));
        UserCenterSession.getInstance().parseJson(new JSONObject(ext));
    }

    public static BlocConfig getBlocConfig() {
        return blocConfig;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersionDate() {
        return VERSION_DATE;
    }

    /**
     * Each of these returns the shared singleton as the last updateUserInfo left it.
     */
    public static IUserBase userBase(Context context) {
        return UserBase.getInstance();
    }

    public static BaseResult userData(Context context) {
        return RoleStats.getInstance();
    }

    public static BaseResult userExt(Context context) {
        return UserCenterSession.getInstance();
    }

    /**
     * The role as the user-center pages take it.
     */
    public static Map<String, String> initWebParams(Activity activity) {
        UserBase userBase = UserBase.getInstance();
        RoleStats roleStats = RoleStats.getInstance();
        Map<String, String> params = new HashMap<>();
        // Numbers are turned into strings; the string fields go in as they are, and a HashMap
        // accepts null values, so a role that was never set leaves nulls here.
        params.put("gameId", String.valueOf(CommonUtils.getGameId()));
        params.put("serverId", String.valueOf(userBase.getServerId()));
        params.put("roleId", userBase.getRoleId());
        params.put("serverName", userBase.getServerName());
        params.put("roleName", userBase.getRoleName());
        params.put("level", String.valueOf(roleStats.getLevel()));
        params.put("vipLevel", String.valueOf(roleStats.getVipLevel()));
        params.put("rankLevel", String.valueOf(roleStats.getRankLevel()));
        params.put("channelId", CommonUtils.getRedirectData());
        return params;
    }

    /**
     * The same role, encoded as the "data" of a signed request.
     */
    public static String initBaseData(Activity activity) {
        try {
            // The map is copied into a HashMap<String, Object> for buildEncodedJson; any exception
            // is printed and the caller gets null.
            return CommonUtils.buildEncodedJson(new HashMap<String, Object>(initWebParams(activity)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isShowEntrance(Activity activity, String key) {
        // The helper comes from initInstance on every call; an entrance counts as shown unless its
        // key is reported as blocked.
        return !ModuleEnabledHelper.initInstance(activity).isBlocked(key);
    }

    /**
     * Floats by type: "vlive" opens the live panel, "voice" dictates, "record" records the screen,
     * "wlt" shows the model times; any other type is a buoy, shown once the server's buoy status
     * allows it.
     */
    public static void showFloatView(Activity activity, String type) {
        BaseFloat view = floatViews.get(type);
        // After the game moves to another activity, the check on activity builds a new float for
        // it, and the new float replaces the old cache entry.
        if (view == null || view.activity != activity) {
            if ("vlive".equals(type)) {
                view = new VLiveFloatView(activity);
            } else if ("voice".equals(type)) {
                view = new VoiceDictateFloatView(activity);
            } else if ("record".equals(type)) {
                view = new RecordFloatView(activity);
            } else if ("wlt".equals(type)) {
                view = new WltFloatView(activity);
            } else if (CommonUtils.buoyConfigs.get(type) != null) {
                view = new BuoyFloatView(activity, CommonUtils.buoyConfigs.get(type));
            } else {
                // With no config yet, the buoy status is checked and nothing is shown or cached,
                // so the next call for this type goes through the whole check again.
                CommonUtils.checkBuoy(activity, type);
                return;
            }
            floatViews.put(type, view);
        }
        // Shown on every call, whether the float was just built or taken from the cache.
        view.show2();
        if ("vlive".equals(type)) {
            CommonUtils.floatVisible = true;
        }
    }

    public static void hideFloatView(Activity activity, String type) {
        // The float stays in the cache, so a later showFloatView on the same activity shows this
        // same instance again.
        BaseFloat view = floatViews.get(type);
        if (view != null) {
            view.hide();
        }
        // The flag is cleared for vlive even when no live float was ever built.
        if ("vlive".equals(type)) {
            CommonUtils.floatVisible = false;
        }
    }

    /**
     * Opens the live panel at the room of an invite.
     */
    public static void joinVoiceRoom(Activity activity, int type, String roomId, String rid, String password) {
        // The dialog is shown first, then handed the invite's type, room, rid and password.
        VLiveDialog dialog = VLiveDialog.getOrCreate(activity);
        dialog.show();
        dialog.handleAction(type, roomId, rid, password);
    }

    public static void setNotifyCloseRadioLisener(CloseRadioListener listener) {
        closeRadioListener = listener;
    }

    /**
     * Runs init and then start; startListening later calls only start, so it depends on this init
     * having run.
     */
    public static void initListening(Activity activity, OnVoiceDictateListener listener) {
        IflytekDictateHelper.getInstance().init(activity, listener);
        IflytekDictateHelper.getInstance().start();
    }

    public static void startListening() {
        IflytekDictateHelper.getInstance().start();
    }

    public static void stopListening() {
        IflytekDictateHelper.getInstance().stop();
    }

    public static void cancelListening() {
        IflytekDictateHelper.getInstance().cancel();
    }

    public static void destroyListening() {
        IflytekDictateHelper.getInstance().destroy();
    }

    public static void translate(Activity activity, String text, CallBack callBack) {
        CommonUtils.translate(activity, text, callBack);
    }

    public static void voiceDictateCount(String type, String value) {
        CommonUtils.voiceDictateCount(type, value);
    }

    public static void uploadGameRoleAttr(Activity activity) {
        CommonUtils.uploadRoleAttr(activity, null);
    }

    public static void uploadGameRoleMatch(Activity activity) {
        CommonUtils.uploadRoleMatch(activity, null);
    }

    /**
     * Tells the game to mute its own sound while a live room plays (true) and to restore it after.
     */
    public static void notifyCloseGameVoice(boolean close) {
        // Does nothing when the game has set no callback.
        if (CommonUtils.sdkCallBack != null) {
            CommonUtils.sdkCallBack.onCloseGameVoice(close);
        }
    }

    /**
     * The game takes the audio back: the open radio room closes.
     */
    public static void notifyCloseRadio() {
        // Does nothing when no listener is registered.
        if (closeRadioListener != null) {
            closeRadioListener.onRadioClosed();
        }
    }

    /**
     * The user-center pages: each entrance opens UserCenterActivity on its page of the bloc web
     * server, with the player, the role's access token, the share config and the debug switch.
     */
    public static void showEntranceTactic(Activity activity) {
        // Targets 1 to 7 each pick a fixed builder in the private showEntrance; target 0 builds
        // the page from module, action and data.
        showEntrance(activity, 1, null, null, null);
    }

    public static void showEntranceMatch(Activity activity) {
        showEntrance(activity, 2, null, null, null);
    }

    public static void showEntranceSpread(Activity activity) {
        showEntrance(activity, 3, null, null, null);
    }

    /**
     * Only this fixed entrance passes data: the plugin name, which goes to buildDataIntent.
     */
    public static void showEntranceProduceForum(Activity activity, String pluginName) {
        showEntrance(activity, 4, null, null, pluginName);
    }

    public static void showEntranceProduceZone(Activity activity) {
        showEntrance(activity, 5, null, null, null);
    }

    public static void showEntranceProduceAward(Activity activity) {
        showEntrance(activity, 6, null, null, null);
    }

    public static void showEntranceClub(Activity activity) {
        showEntrance(activity, 7, null, null, null);
    }

    /**
     * A page by its action: a full URL opens as it is, any other action below the strategy page.
     */
    public static void showEntrance(Activity activity, String action) {
        showEntrance(activity, 0, null, action, null);
    }

    public static void showEntrance(Activity activity, String module, String action, String data) {
        showEntrance(activity, 0, module, action, data);
    }

    private static void showEntrance(final Activity activity, final int target, final String module, final String action, final String data) {
        // Built at call time from the current singletons; only the token is added later, to this
        // same map.
        final Map<String, String> webParams = initWebParams(activity);
        // The page opens only if and when the token callback runs, and the activity is started
        // from inside it.
        CommonUtils.fetchToken2(activity, new CallBack<String>() {
            @Override
            public void onCall(String token) {
                webParams.put("token", token);
                // The debug switch is passed twice to every builder, once near the front and once
                // as the last argument.
                boolean debug = SDKConfig.DEBUG;
                // Reads blocConfig, so an entrance opened before init would have no config to
                // read.
                HashMap<String, Object> third = blocConfig.getThirdConfig();
                String user = UserBase.getInstance().toJson();
                String role = RoleStats.getInstance().toJson();
                String ext = UserCenterSession.getInstance().toJson();
                Map<String, String> base = ConnectionUtil.commonParams;
                ArrayList<Integer> types = blocConfig.getShareTypeList();
                ShareConfigResponse2 info = CommonUtils.getCachedInfo();
                Intent intent;
                // Any target outside 1 to 7, including 0, falls through to buildActionIntent with
                // module, action and data.
                if (target == 1) {
                    intent = UserCenterActivity.buildType1Intent(activity, debug, third, user, base, role, ext, webParams, types, info, debug);
                } else if (target == 2) {
                    intent = UserCenterActivity.buildType2Intent(activity, debug, third, user, base, role, ext, webParams, types, info, debug);
                } else if (target == 3) {
                    // The extra false before debug is used only by target 3.
                    intent = UserCenterActivity.buildOrderIntent(activity, false, debug, third, user, base, role, ext, webParams, types, info, debug);
                } else if (target == 4) {
                    intent = UserCenterActivity.buildDataIntent(activity, data, debug, third, user, base, role, ext, webParams, types, info, debug);
                } else if (target == 5) {
                    intent = UserCenterActivity.buildType5Intent(activity, debug, third, user, base, role, ext, webParams, types, info, debug);
                } else if (target == 6) {
                    intent = UserCenterActivity.buildType6Intent(activity, debug, third, user, base, role, ext, webParams, types, info, debug);
                } else if (target == 7) {
                    intent = UserCenterActivity.buildType7Intent(activity, debug, third, user, base, role, ext, webParams, types, info, debug);
                } else {
                    intent = UserCenterActivity.buildActionIntent(activity, module, action, data, true, false, debug, third, user, base, role, ext, webParams, types, info, debug);
                }
                // Started from the activity passed to the entrance.
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The host activity's results: the screen capture consent that the record float asked for
     * (request code 1000) starts the recording.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only code 1000 is acted on and every other request code is ignored; the game has to
        // forward its results here for the recording to start.
        if (requestCode == 1000) {
            RecordUtil.getInstance(activity).onActivityResult(activity, resultCode, data);
        }
    }
}
