package com.zz.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.zz.sdk.SDKManager;
import com.zz.sdk.core.AccountManager;

/**
 * What one login on the SDK's screens carries from a screen to the next: the phone and its token,
 * the captcha, the typed account and password.
 */
public class Router {

    private static Router instance;

    public String phone;
    public String account;
    public String token;
    public String code;
    public final String deviceId;
    public String loginPhone;
    public String loginCode;
    public String loginNewPassword;
    public String pendingAccount;
    public String pendingPassword;

    private Router(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static synchronized Router getInstance(Context context) {
        if (instance == null) {
            instance = new Router(context);
        }
        return instance;
    }

    /**
     * The account was set up: its token (or, once the token was spent on the password, its user id)
     * logs the game in, and the SDK's screens close.
     */
    public static void finishLogin(Activity activity) {
        String token = TextUtils.isEmpty(getInstance(activity).token) ? AccountManager.getInstance(activity).getUid() : getInstance(activity).token;
        instance = null;
        SDKManager.getInstance(activity).onLogin(token, null);
        DialogStack.clearAll(activity);
    }

    /**
     * On from the real-name screens: they close.
     */
    public static void route(Context context) {
        DialogStack.clearAll((Activity) context);
    }

    public static void goBack(Context context) {
        DialogStack.dismissTopAndShowNext((Activity) context);
    }
}
