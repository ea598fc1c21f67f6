package com.zz.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.Logger;
import com.zz.sdk.core.PrefsStore;
import com.zz.sdk.data.LoginInfo;
import com.zz.sdk.data.OrderResult;
import com.zz.sdk.dialog.AccountBindDialog;
import com.zz.sdk.dialog.PaymentDialog;
import com.zz.sdk.dialog.RealNameDialog;
import com.zz.sdk.dialog.SdkActivity;

/**
 * The zz SDK's entry: its keys and switches, the login and pay views, the role post and the float button.
 * Results go to the caller's Handler as Messages (what as given; arg1 0 login, 1 pay, 2 order state;
 * arg2 0 success, 1 failure, 2 cancel, 3 left the SDK; obj LoginCallbackInfo or PaymentCallbackInfo).
 */
public class SDKManager {

    private static SDKManager instance;

    private static String appKey;

    private static String accoAppKey;

    private static String accoAppSecret;

    private static boolean common;

    private static boolean antiAddiction;

    private static Boolean showFloat = true;

    /**
     * Real-name state from the server, 0 without a real name.
     */
    static int authStatus;

    final Context context;

    final ParamChain environment = new ParamChain(null, GlobalKeys.class.getName()).child(UserKeys.class.getName());

    LoginInfo loginInfo;

    boolean authChecked;

    private Handler loginHandler;

    private int loginWhat;

    private boolean loggedIn;

    private ImageView floatView;

    private ParamChain paymentEnv;

    private SDKManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new SDKManager(context);
        }
        return instance;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAccoAppKey(String key) {
        accoAppKey = key;
    }

    public static void setAccoAppSecret(String secret) {
        accoAppSecret = secret;
    }

    public static void setCommon(boolean isCommon) {
        common = isCommon;
    }

    public static boolean isCommon() {
        return common;
    }

    /**
     * Drops the SDK built before, so that the next getInstance starts from the keys just set.
     */
    public static synchronized void resetFromAssets(Context context) {
        instance = null;
    }

    public static void setAntiAddiction(boolean enabled) {
        antiAddiction = enabled;
    }

    public static boolean isAntiAddiction() {
        return antiAddiction;
    }

    public static int getAuthStatus() {
        return authStatus;
    }

    public static void setShowFloat(Boolean show) {
        showFloat = show;
    }

    public static boolean isShowFloat() {
        return showFloat != null && showFloat;
    }

    /**
     * Puts the float button, hidden, on the activity's window.
     */
    public static void tryInitFloat(Activity activity) {
        if (!isShowFloat() || instance == null || (instance.floatView != null && instance.floatView.getContext() == activity)) {
            return;
        }
        ImageView view = new ImageView(activity);
        view.setImageResource(R.drawable.zzsdk_ic_logo);
        view.setVisibility(View.GONE);
        activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        instance.floatView = view;
    }

    public static void tryShowFloat(Activity activity, FloatSoundCallback callback) {
        tryInitFloat(activity);
        if (isShowFloat() && instance != null && instance.floatView != null && instance.floatView.getVisibility() != View.VISIBLE) {
            instance.floatView.setVisibility(View.VISIBLE);
            callback.onStartFloat();
        }
    }

    public static void tryHideFloat(Activity activity) {
        if (instance != null && instance.floatView != null) {
            instance.floatView.setVisibility(View.GONE);
        }
    }

    public static void tryDestroyFloat(Activity activity) {
        if (instance != null && instance.floatView != null) {
            ((android.view.ViewGroup) instance.floatView.getParent()).removeView(instance.floatView);
            instance.floatView = null;
        }
    }

    /**
     * After the login was reported: the real-name state is checked, and with anti-addiction on, an
     * account without a real name gets the real-name screens.
     */
    public static void loginSuccess() {
        if (instance == null) {
            return;
        }
        Thread check = new AuthCheckThread(instance, instance.context);
        check.start();
        try {
            check.join();
        } catch (InterruptedException e) {
            return;
        }
        if (antiAddiction && authStatus == 0) {
            instance.context.startActivity(new Intent(instance.context, SdkActivity.class)
                    .putExtra(SdkActivity.KEY_DIALOG, RealNameDialog.class.getName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void onStart() {
        authStatus = PrefsStore.load(context, "key_status_authentication", authStatus);
        Logger.log("SDKManager onStart appKey=" + appKey + " common=" + common);
    }

    /**
     * Opens the login dialogs in the SDK's activity; the result is posted to the handler.
     */
    public void showLoginView(Handler handler, int what, boolean autoLogin) {
        loginHandler = handler;
        loginWhat = what;
        loggedIn = false;
        context.startActivity(new Intent(context, SdkActivity.class)
                .putExtra(SdkActivity.KEY_DIALOG, AccountBindDialog.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * A login: the game is told with the auth code, and the login is reported to the server.
     */
    public void onLogin(String authCode, LoginInfo info) {
        loginInfo = info;
        loggedIn = true;
        LoginCallbackInfo callbackInfo = new LoginCallbackInfo();
        callbackInfo.authCode = authCode;
        callbackInfo.loginName = info == null ? null : info.getLoginName();
        if (loginHandler != null) {
            loginHandler.obtainMessage(loginWhat, 0, 0, callbackInfo).sendToTarget();
        }
        if (info != null) {
            new LoginThread(this).start();
        }
    }

    /**
     * The SDK's activity closed: without a login the caller is told the SDK was left.
     */
    public void onExit() {
        if (!loggedIn && loginHandler != null) {
            loginHandler.obtainMessage(loginWhat, 0, 3).sendToTarget();
        }
        loginHandler = null;
    }

    /**
     * Opens the pay screen (PaymentLayout) in the SDK's activity for the game's order, amount in fen (0:
     * the player gives it); its values are the pay environment, and the result is posted to the handler.
     */
    public void showPaymentView(Handler handler, int what, String orderId, int amount, boolean closeOnFinish) {
        paymentEnv = environment.child(CallerKeys.class.getName());
        paymentEnv.put(CallerKeys.MSG_HANDLER, handler);
        paymentEnv.put(CallerKeys.MSG_WHAT, what);
        paymentEnv.put(CallerKeys.CP_ORDER, orderId);
        paymentEnv.put(CallerKeys.AMOUNT, amount);
        paymentEnv.put(CallerKeys.IS_CLOSE_WINDOW, closeOnFinish);
        context.startActivity(new Intent(context, SdkActivity.class)
                .putExtra(SdkActivity.KEY_DIALOG, PaymentDialog.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public ParamChain getPaymentEnv() {
        return paymentEnv;
    }

    /**
     * The state of the zz order with that number (a PayStatus value), -1 without an answer. Blocks.
     */
    public int queryOrderState(String orderNumber) {
        OrderResult result = ApiClient.getInstance(context).queryOrder(orderNumber);
        return result.isSuccess() ? result.getStatus().getValue() : -1;
    }

    /**
     * Asks for the order's state off the main thread; the handler gets what, arg1 2, arg2 the state,
     * obj the order number.
     */
    public void queryOrderState(Handler handler, int what, String orderNumber) {
        new QueryOrderThread(this, "zz-order-state", handler, what, orderNumber).start();
    }

    public void setRole(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        new Thread(new PostRoleTask(this, ApiClient.getInstance(context), serverId,
                AccountManager.getInstance(context).getToken(), AccountManager.getInstance(context).getSign(), roleName, roleLevel)).start();
    }

    public void updateLoginInfo(String authCode, String name, String uid, String token, String xtoken) {
        environment.put(UserKeys.AUTH_CODE, authCode);
        environment.put(UserKeys.LOGIN_NAME, name);
        environment.put(UserKeys.SDK_USER_ID, uid);
        environment.put(UserKeys.ACCESS_TOKEN, token);
        AccountManager.getInstance(context).setToken(token);
    }
}
