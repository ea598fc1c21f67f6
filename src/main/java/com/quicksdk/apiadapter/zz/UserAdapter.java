/*
 * Handles channel login state. login opens the channel login view with SdkAdapter's Handler, and
 * the result returns through SdkAdapter.handleMessage into onLogin. onLogin builds a UserInfo from
 * the auth code and sends it to Connect for verification. ZZLoginNotify then parses the returned
 * channel token and feeds the login data into the channel SDK before notifying QuickSDK. userInfo
 * and token are shared state: onLogin sets them, logout clears them, and SdkAdapter checks
 * getUserInfo to decide whether leaving the login view counts as failure.
 */
package com.quicksdk.apiadapter.zz;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.ex.ExUtils;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;

/**
 * 渠道SDK用户适配器
 *
 */
public class UserAdapter implements IUserAdapter {

	private final String channelName = "channel.zz";
	/**
	 * Auth code from the latest login; ZZLoginNotify passes it as the first argument of
	 * updateLoginInfo.
	 */
	String token;
	/**
	 * Saved by login and handed to Connect.login in onLogin, so login must run before onLogin.
	 */
	private Context context;

	private static class AdapterHolder {
		static UserAdapter INSTANCE = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	public UserAdapter() {
	}

	/**
	 * Set by onLogin before Connect reports back, so getUserInfo is non-null from then on even if
	 * verification later fails, until logout.
	 */
	private UserInfo userInfo = null;

	@Override
	public UserInfo getUserInfo(Activity context) {
		return userInfo;
	}

	/**
	 * 调用渠道登录界面
	 */
	@Override
	public void login(Activity context) {
		Log.d(channelName, "=>login");
		try {
			this.context = context;
			// If init has not run, getZZSdk returns null; the NullPointerException is caught below
			// and reported under LOGIN.
			SdkAdapter.getInstance().getZZSdk().showLoginView(SdkAdapter.getInstance().getHandler(), SdkAdapter.MSG_LOGIN_CALLBACK, true); // 显示登录界面
		} catch (Exception e) {
			Log.d(channelName, "=>login Exception = " + e.getMessage());
			e.printStackTrace();
			ExCollector.reportError(e, ExNode.LOGIN);
		}
	}

	/**
	 * 登出，清空用户信息
	 */
	@Override
	public void logout(Activity context) {
		Log.d(channelName, "=>logout");
		try {
			// Clears local state only; no channel SDK call is made.
			userInfo = null;
			token = null;
			if (QuickSDK.getInstance().getLogoutNotifier() != null) {
				QuickSDK.getInstance().getLogoutNotifier().onSuccess();
			}
		} catch (Exception e) {
			Log.d(channelName, "=>logout Exception = " + e.getMessage());
			e.printStackTrace();
			ExCollector.reportError(e, ExNode.LOGOUT);
		}
	}

	public void onLogin(String token) {
		Log.d(channelName, "=>onLogin");
		this.token = token;
		// UID and user name start empty, with the auth code as token; ZZLoginNotify reads UID,
		// name and channel token from the UserInfo that Connect returns.
		userInfo = new UserInfo();
		userInfo.setUID("");
		userInfo.setToken(token);
		userInfo.setUserName("");

		Connect.getInstance().login(context, userInfo, new ZZLoginNotify(this));

	}

	@Override
	public void setGameRoleInfo(Activity context, final GameRoleInfo gameRoleInfo, boolean isLevelUpdate) {
        Log.d(channelName, "=>setGameRoleInfo");

        try {
            // Stores the role first so the getters give these values when the UI-thread runnable
            // runs; the last setRole argument is always an empty string.
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
            if (context != null) {
                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        SdkAdapter.getInstance().getZZSdk().setRole(CheckGameRoleInfo.getServerID(), CheckGameRoleInfo.getServerName(),
                                CheckGameRoleInfo.getGameRoleID(), CheckGameRoleInfo.getGameRoleName(), "");
                    }
                });
            } else {
                // With a null context the role is still stored but never forwarded to the channel
                // SDK.
                Log.e(channelName, "=>setGameRoleInfo but context is null error");
            }
        } catch (Exception e) {
            ExUtils.printThrowableInfo(e);
            ExCollector.reportError(e, ExNode.GAME);
        }
    }

	/**
	 * Result listener for Connect.login; it keeps the adapter so it can read the stored auth code.
	 */
	static class ZZLoginNotify implements LoginNotifier {
		final UserAdapter userAdapter;

		private ZZLoginNotify(UserAdapter userAdapter) {
			this.userAdapter = userAdapter;
		}

		@Override
		public void onSuccess(UserInfo info) {
			Log.d("channel.zz", "=>ZZLoginNotify onSuccess");
			String token = null;
			String userId = null;
			String name = info.getUserName();
			String xtoken = info.getUID();

			// Expects a channel token like "access_token=abc&sdkuserid=42", which splits on "&"
			// into exactly two parts. Each value is the text between its first and second "=", so
			// this gives token "abc" and userId "42".
			if ((info != null) && !TextUtils.isEmpty(info.getChannelToken()) && info.getChannelToken().contains("&")) {
				String[] strings = info.getChannelToken().split("&");
				if (strings.length == 2) {
					if (!TextUtils.isEmpty(strings[0]) && !TextUtils.isEmpty(strings[1])) {
						if (strings[0].contains("access_token=") && strings[1].contains("sdkuserid=")){
							token = strings[0].split("=")[1];
							userId = strings[1].split("=")[1];
						}
					}
				}
			}

			// If either part is missing, QuickSDK gets onFailed with empty code and message.
			// Otherwise updateLoginInfo gets the auth code, user name, parsed user id, parsed
			// token and UID before success is sent.
			if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
				if (QuickSDK.getInstance().getLoginNotifier() != null) {
					QuickSDK.getInstance().getLoginNotifier().onFailed("", "");
				}
			} else {
				SdkAdapter.getInstance().getZZSdk().updateLoginInfo(userAdapter.token, name, userId, token, xtoken);

				if (QuickSDK.getInstance().getLoginNotifier() != null) {
					Log.d("channel.zz", "=>ZZLoginNotify onSuccess");
					QuickSDK.getInstance().getLoginNotifier().onSuccess(info);
				}
			}
		}

		@Override
		public void onFailed(String code, String message) {
			// Passes Connect's code and message through unchanged when a login notifier is
			// registered.
			if (QuickSDK.getInstance().getLoginNotifier() != null) {
				Log.d("channel.zz", "=>ZZLoginNotify onFailed");
				QuickSDK.getInstance().getLoginNotifier().onFailed(code, message);
			}
		}

		@Override
		public void onCancel() {
			if (QuickSDK.getInstance().getLoginNotifier() != null) {
				Log.d("channel.zz", "=>ZZLoginNotify onCancel");
				QuickSDK.getInstance().getLoginNotifier().onCancel();
			}
		}

	}

}
