package org.cyritra.bloc.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.utils.CommonUtils;

/**
 * The user center as the game's older API (UserCenterHelper) reaches it: the settings handed in
 * before the start, the start itself through BlocManager, the module switches and the game's end.
 */
public class UserCenterImpl {
    private static UserCenterImpl instance;
    private static int gameId;
    private static String appKey;
    private static String channelId;
    private final Context context;

    private UserCenterImpl(Activity activity) {
        context = activity.getApplicationContext();
    }

    /**
     * Null until the game has started the user center.
     */
    public static UserCenterImpl getInstance() {
        return instance;
    }

    public static synchronized UserCenterImpl getInstance(Activity activity) {
        if (instance == null) {
            instance = new UserCenterImpl(activity);
        }
        return instance;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setChannelId(String id) {
        channelId = id;
    }

    public static void setGameId(int id) {
        gameId = id;
        CommonUtils.setGameId(id);
    }

    public static void setDebugURL(boolean debug) {
        SDKConfig.DEBUG = debug;
    }

    public static void setSDKEventCallback(ISDKCallBack callBack) {
        CommonUtils.sdkCallBack = callBack;
    }

    /**
     * The start, with the game, channel and app key handed in so far.
     */
    public static void onGameCreate(Activity activity) {
        getInstance(activity);
        BlocManager.init(activity, new BlocConfig(gameId, channelId, appKey, null, null));
    }

    /**
     * True while the server has the module switched off.
     */
    public boolean isCloseStatus(String key) {
        return ModuleEnabledHelper.initInstance(context).isBlocked(key);
    }

    /**
     * The game ends: the config polling and the running requests stop and the live float goes.
     */
    public void onGameOver(Activity activity) {
        CommonUtils.handler.removeCallbacks(CommonUtils.delayedTask);
        for (AsyncTask task : new ArrayList<>(CommonUtils.runningTasks)) {
            task.cancel(true);
        }
        CommonUtils.runningTasks.clear();
        BlocManager.hideFloatView(activity, "vlive");
    }
}
