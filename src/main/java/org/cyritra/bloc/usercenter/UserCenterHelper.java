/*
 * Older static entry points kept as thin wrappers that forward to UserCenterImpl and BlocManager.
 * Most methods pass their arguments straight through. A few map one call onto a different entry,
 * as noted where they occur.
 */
package org.cyritra.bloc.usercenter;

import android.app.Activity;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.usercenter.log.Logger;

@Deprecated
public class UserCenterHelper {

	@Deprecated
	public static boolean isCloseStatus(String key) {
		// Returns false when no instance exists yet, so every key reads as not closed before
		// setup.
		UserCenterImpl imt = UserCenterImpl.getInstance();
		if (imt != null) {
            // isCloseStatus is called twice, once for the log line and once for the returned
            // result.
            Logger.debug("UserCenterHelper", "key:" + key + " is close ? " + imt.isCloseStatus(key));
			return imt.isCloseStatus(key);
		}
		return false;
	}

	@Deprecated
	public static void markRefreshSwitch(boolean value){
		
	}

	@Deprecated
	public static void onGameOver(Activity activity) {
		// Unlike isCloseStatus, this uses the getInstance overload that takes the activity.
		UserCenterImpl sd = UserCenterImpl.getInstance(activity);
		sd.onGameOver(activity);
	}

	@Deprecated
	public static void onGamePlaying(Activity activity, int gameType) {
		// 1 shows the tactic entrance and 0 the match entrance; any other value does nothing.
		if (gameType == 1) {
			showTactic(activity);
		} else if (gameType == 0) {
			showMatch(activity);
		}
	}

	@Deprecated
	public static void onGameRoleAttr(Activity activity) {
		BlocManager.uploadGameRoleAttr(activity);
	}

	@Deprecated
	public static void onGameRoleMatch(Activity activity) {
		BlocManager.uploadGameRoleMatch(activity);
	}

	@Deprecated
	public static void onInit(Activity activity) {
		UserCenterImpl.onGameCreate(activity);
	}

	@Deprecated
	public static void onPullNewContext(Activity activity) {
		// Pulling new context is routed to the spread entrance.
		UserCenterHelper.showSpread(activity);
	}

	@Deprecated
	public static void setAppKey(String appKey){
		UserCenterImpl.setAppKey(appKey);
	}
	
	@Deprecated
	public static void setChannelId(String channelId) {
		UserCenterImpl.setChannelId(channelId);
	}

	@Deprecated
	public static void setDebug(boolean val) {
		// setDebug and setDebugURL both reach UserCenterImpl.setDebugURL, so the two behave the
		// same.
		UserCenterImpl.setDebugURL(val);
	}

	@Deprecated
	public static void setDebugURL(boolean val) {
		UserCenterImpl.setDebugURL(val);
	}

	@Deprecated
	public static void setEventObserver(ISDKCallBack cb) {
		UserCenterImpl.setSDKEventCallback(cb);
	}

	@Deprecated
	public static void setGameId(int id) {
		UserCenterImpl.setGameId(id);
	}

	@Deprecated
	public static void showExtend(Activity activity, String entranceName, String entranceValue, String tabName) {
		BlocManager.showEntrance(activity, entranceName, entranceValue, tabName);
	}

	@Deprecated
	public static void showMatch(Activity activity) {
		BlocManager.showEntranceMatch(activity);
	}

	@Deprecated
	public static void showProduceAward(Activity activity) {
		BlocManager.showEntranceProduceAward(activity);
	}

	@Deprecated
	public static void showProduceForum(Activity activity, String pluginName) {
		BlocManager.showEntranceProduceForum(activity, pluginName);
	}

	@Deprecated
	public static void showProduceZone(Activity activity) {
		BlocManager.showEntranceProduceZone(activity);
	}

	@Deprecated
	public static void showSpread(Activity activity) {
		BlocManager.showEntranceSpread(activity);
	}

	@Deprecated
	public static void showTactic(Activity activity) {
		BlocManager.showEntranceTactic(activity);
	}

}
