// Stand-in for QuickSDK, the channel host that is not rebuilt: it loads the channel's adapter factory
// by name, hands the game's calls and the activity's lifecycle to the adapters, and gives the game the
// results through its notifiers. Unless the game sets its own, the notifiers pass each result on to the
// game's scripts as UnitySendMessage("QuickSDK", method, message).
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;
import com.unity3d.player.UnityPlayer;

public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();
    private IAdapterFactory factory;

    private InitNotifier initNotifier = new InitNotifier() {
        public void onSuccess() {
            send("onInitSuccess", "");
        }

        public void onFailed(String message, String trace) {
            send("onInitFailed", message);
        }
    };
    private LoginNotifier loginNotifier = new LoginNotifier() {
        public void onSuccess(UserInfo userInfo) {
            send("onLoginSuccess", userInfo.getUID() + "," + userInfo.getUserName());
        }

        public void onCancel() {
            send("onLoginCancel", "");
        }

        public void onFailed(String message, String trace) {
            send("onLoginFailed", message);
        }
    };
    private LogoutNotifier logoutNotifier = new LogoutNotifier() {
        public void onSuccess() {
            send("onLogoutSuccess", "");
        }

        public void onFailed(String message, String trace) {
            send("onLogoutFailed", message);
        }
    };
    private PayNotifier payNotifier = new PayNotifier() {
        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
            send("onPaySuccess", cpOrderID);
        }

        public void onCancel(String cpOrderID) {
            send("onPayCancel", cpOrderID);
        }

        public void onFailed(String cpOrderID, String message, String trace) {
            send("onPayFailed", cpOrderID);
        }
    };
    private ExitNotifier exitNotifier = new ExitNotifier() {
        public void onSuccess() {
            send("onExitSuccess", "");
        }

        public void onFailed(String message, String trace) {
            send("onExitFailed", message);
        }
    };

    public static QuickSDK getInstance() {
        return instance;
    }

    private static void send(String method, String message) {
        UnityPlayer.UnitySendMessage("QuickSDK", method, message);
    }

    /** The channel's adapters, loaded by name on first use. */
    IAdapterFactory adapters() {
        if (factory == null) {
            try {
                factory = (IAdapterFactory) Class.forName("com.quicksdk.apiadapter.zz.AdapterFactory").newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no channel adapter", e);
            }
        }
        return factory;
    }

    /** Reads the channel config and starts the channel SDK; the result goes to the init notifier. */
    public void init(Activity activity, String productCode, String productKey) {
        AppConfig.getInstance().load(activity, productCode, productKey);
        adapters().adtSdk().init(activity);
    }

    public void login(Activity activity) {
        adapters().adtUser().login(activity);
    }

    public void logout(Activity activity) {
        adapters().adtUser().logout(activity);
    }

    public UserInfo getUserInfo(Activity activity) {
        return adapters().adtUser().getUserInfo(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        adapters().adtUser().setGameRoleInfo(activity, roleInfo, isCreateRole);
    }

    /**
     * The game's payment of its order: the channel's pay screen takes it, with the user's id and no
     * QuickSDK order number of its own (the channel uses the game's); the result goes to the pay notifier.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        UserInfo user = getUserInfo(activity);
        adapters().adtPay().pay(activity, "", user == null ? "" : user.getUID(), order, roleInfo);
    }

    /** Runs a numbered extra function of the channel, when it supports it. */
    public String callFunction(Activity activity, int funcCode) {
        return adapters().adtExtend().isFunctionSupported(funcCode) ? adapters().adtExtend().callFunction(activity, funcCode) : "";
    }

    public void exit(Activity activity) {
        adapters().adtSdk().exit(activity);
    }

    public void onCreate(Activity activity) {
        adapters().adtActivity().onCreate(activity);
    }

    public void onStart(Activity activity) {
        adapters().adtActivity().onStart(activity);
    }

    public void onRestart(Activity activity) {
        adapters().adtActivity().onRestart(activity);
    }

    public void onResume(Activity activity) {
        adapters().adtActivity().onResume(activity);
    }

    public void onPause(Activity activity) {
        adapters().adtActivity().onPause(activity);
    }

    public void onStop(Activity activity) {
        adapters().adtActivity().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        adapters().adtActivity().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        adapters().adtActivity().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        adapters().adtActivity().onActivityResult(activity, requestCode, resultCode, data);
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }
}
