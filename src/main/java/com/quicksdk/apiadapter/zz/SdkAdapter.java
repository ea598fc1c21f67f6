/*
 * Starts the channel SDK and turns its callbacks into QuickSDK notifications. init stores the
 * activity, makes a main-looper Handler with this object as its callback, pushes config values
 * into SDKManager, gets the SDKManager instance, schedules floating-window setup three seconds
 * later, and reports init success. UserAdapter hands that Handler to the channel login view, which
 * sends results back as messages. handleMessage then routes login results to UserAdapter and
 * payment results to PayAdapter. getHandler and getZZSdk return null until init has set their
 * fields.
 */
package com.quicksdk.apiadapter.zz;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.zz.sdk.LoginCallbackInfo;
import com.zz.sdk.PaymentCallbackInfo;
import com.zz.sdk.SDKDIY;
import com.zz.sdk.SDKManager;

/**
 * 渠道SDK初始化适配器
 *
 */
public class SdkAdapter implements Handler.Callback, ISdkAdapter {

    /**
     * Log tag used by every Log call in this class.
     */
    private final String channelName = "channel.zz";

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches AdapterHolder, and JVM class
     * loading creates it exactly once even with several threads.
     */
    private static class AdapterHolder {
        static SdkAdapter INSTANCE = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    /**
     * Set in init; the delayed runnable reads it later to set up the floating window.
     */
    Activity activity;

    /**
     * Values of msg.what that handleMessage switches on; UserAdapter.login passes
     * MSG_LOGIN_CALLBACK, so login results arrive under that code.
     */
    public static final int MSG_LOGIN_CALLBACK = 10;
    public static final int MSG_PAYMENT_CALLBACK = 11;
    public static final int MSG_RESERVED = 12;

    /**
     * Null until init reaches SDKManager.getInstance, and stays null if init throws before that
     * line.
     */
    private SDKManager zzSdk;
    /**
     * Built in init on the activity's main looper, so handleMessage and anything posted to it run
     * on the UI thread.
     */
    Handler handler;

    // arg2: 0 成功, 2 取消, 3 退出SDK
    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks the message as consumed. Returning false, as for an unknown what,
        // an unmatched arg1, a payment cancel or a payment exit with no result, lets the Handler's
        // own handleMessage run as well.
        switch (msg.what) {
            case MSG_LOGIN_CALLBACK:
                Log.d(channelName, "=>handleMessage MSG_LOGIN_CALLBACK");
                // Only arg1 0 is handled for login; any other value breaks out and returns false.
                switch (msg.arg1) {
                    case 0:
                        if (msg.arg2 == 0) {
                            Log.d(channelName, "=>handleMessage MSG_LOGIN_CALLBACK SUCCESS");
                            if (msg.obj instanceof LoginCallbackInfo) {
                                LoginCallbackInfo info = (LoginCallbackInfo) msg.obj;
                                String token = info.authCode;
                                if (!TextUtils.isEmpty(token)) {
                                    UserAdapter.getInstance().onLogin(token);
                                    return true;
                                }
                            }
                        } else if (msg.arg2 == 2) {
                            Log.d(channelName, "=>handleMessage MSG_LOGIN_CALLBACK CANCEL");
                            return true;
                        }
                        // Leaving the SDK view is not a failure if a user is already stored in
                        // UserAdapter; only when none is stored does QuickSDK get onFailed with
                        // empty code and message.
                        if (msg.arg2 == 3) {
                            Log.d(channelName, "=>handleMessage MSG_LOGIN_CALLBACK EXIT_SDK");
                            if (UserAdapter.getInstance().getUserInfo(null) != null) {
                                return true;
                            }
                            QuickSDK.getInstance().getLoginNotifier().onFailed("", "");
                        }
                        return true;
                }
                break;
            case MSG_PAYMENT_CALLBACK:
                Log.d(channelName, "=>handleMessage MSG_PAYMENT_CALLBACK");
                // Only arg1 1 is handled for payment.
                switch (msg.arg1) {
                    case 1:
                        if (msg.arg2 == 3) {
                            Log.d(channelName, "=>handleMessage MSG_PAYMENT_CALLBACK EXIT_SDK");
                            // If PayAdapter already has a result, nothing more is reported;
                            // otherwise closing the view counts as a cancel.
                            boolean hadPayed = PayAdapter.getInstance().isPayHasResult();
                            if (hadPayed) {
                                return true;
                            } else {
                                PayAdapter.getInstance().onPayCancel();
                                return false;
                            }
                        } else if (msg.arg2 == 0) {
                            Log.d(channelName, "=>handleMessage MSG_PAYMENT_CALLBACK SUCCESS");
                            if (msg.obj instanceof PaymentCallbackInfo) {
                                PaymentCallbackInfo info = (PaymentCallbackInfo) msg.obj;
                                String serialNum = info.cmgeOrderNumber;
                                if (!TextUtils.isEmpty(serialNum) && msg.arg2 == 0) {
                                    PayAdapter.getInstance().onPaySuccess();
                                    return true;
                                }
                            }
                        }
                        if (msg.arg2 == 2) {
                            Log.d(channelName, "=>handleMessage MSG_PAYMENT_CALLBACK CANCEL");
                            PayAdapter.getInstance().onPayCancel();
                            break;
                        }
                        Log.d(channelName, "=>handleMessage MSG_PAYMENT_CALLBACK FAILED");
                        PayAdapter.getInstance().onPayFailed();
                        return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    public SdkAdapter() {
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public String getChannelSdkVersion() {
        // Fixed version strings reported to QuickSDK.
        return "3.0.1";
    }

    @Override
    public String getSdkSubVersion() {
        return "41";
    }

    @Override
    public boolean isShowExitDialog() {
        // False here, and exit below reports success at once without a channel dialog.
        return false;
    }

    // 根据配置设置悬浮窗显示，并延迟3秒后初始化悬浮窗
    private void setShowChannelFloat() {

        // The float is shown unless the isShowFloat extra equals "false" in any case, so empty or
        // any other value keeps it on. The delayed post below reads the handler field, which only
        // init sets.
        String isShowFloatStr = Extend.getInstance().getExtrasConfig("isShowFloat");
        Boolean isShowFloat = true;
        if (!TextUtils.isEmpty(isShowFloatStr) && "false".equalsIgnoreCase(isShowFloatStr)) {
            isShowFloat = false;
        }

        Log.d(channelName, "=>setShowChannelFloat isShowFloat:" + isShowFloat);
        SDKManager.setShowFloat(isShowFloat);

        new Thread() {
            @Override
            public void run() {
                SystemClock.sleep(3000);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SDKManager.tryInitFloat(activity);
                    }
                });
            }
        }.start();
    }

    @Override
    public void init(Activity context) {
        Log.d(channelName, "=>init");

        try {
            String appKey;
            String accoappKey;
            String appSecret;
            String isCommon;

            // activity must be set before the Handler is built from its main looper, and before
            // the delayed runnable reads it.
            activity = context;
            Handler handler = new Handler(activity.getMainLooper(), this);

            // Stored in the field because the delayed thread reads SdkAdapter.this.handler, not
            // the local.
            this.handler = handler;
            /********* 初始化SDK START *********/

            appKey = AppConfig.getInstance().getConfigValue("channel_app_key");
            // Empty values are passed to SDKManager unchanged; no check happens here.
            accoappKey = AppConfig.getInstance().getConfigValue("channel_acco_app_key");
            appSecret = AppConfig.getInstance().getConfigValue("channel_acco_app_secret");
            isCommon = AppConfig.getInstance().getConfigValue("channel_app_isCommon");

            // Common mode is on only for the exact, case-sensitive "true", unlike isShowFloat,
            // which ignores case.
            SDKManager.setCommon(!TextUtils.isEmpty(isCommon) && "true".equals(isCommon));
            SDKManager.setAppKey(appKey);
            SDKManager.setAccoAppKey(accoappKey);
            SDKManager.setAccoAppSecret(appSecret);
            // All setters and resetFromAssets run before SDKManager.getInstance below, so the
            // instance is fetched after keys and flags are in place.
            SDKManager.resetFromAssets(activity);
            SDKDIY.setPaySequence_CallCharge(false);
            SDKManager.setAntiAddiction(true);

            zzSdk = SDKManager.getInstance(activity);

            String isShowFloatStr = Extend.getInstance().getExtrasConfig("isShowFloat");
            Boolean isShowFloat = true;
            if (!TextUtils.isEmpty(isShowFloatStr) && "false".equalsIgnoreCase(isShowFloatStr)) {
                isShowFloat = false;
            }

            Log.d(channelName, "=>setShowChannelFloat isShowFloat:" + isShowFloat);
            SDKManager.setShowFloat(isShowFloat);

            // 延迟3秒后在主线程初始化悬浮窗
            new Thread() {
                // Sleeps 3000 ms on a background thread so the UI thread isn't blocked, then posts
                // to the main-looper handler so tryInitFloat runs on the UI thread.
                @Override
                public void run() {
                    SystemClock.sleep(3000);
                    SdkAdapter.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SDKManager.tryInitFloat(activity);
                        }
                    });
                }
            }.start();

            // Init success is sent only if a notifier is registered. If anything above throws, the
            // error goes to ExCollector under INIT and no init notification at all is sent.
            zzSdk.onStart();
            /********* 初始化SDK END *********/
            if (QuickSDK.getInstance().getInitNotifier() != null) {
                Log.d(channelName, "=>init onSuccess");
                QuickSDK.getInstance().getInitNotifier().onSuccess();
            }
        } catch (Exception e) {
            Log.d(channelName, "=>init Exception = " + e.getMessage());
            e.printStackTrace();
            ExCollector.reportError(e, ExNode.INIT);
        }

    }

    @Override
    public void checkUpdate(Activity context) {
        // Only logs; no update check is made.
        Log.d(channelName, "=>checkUpdate");
    }

    @Override
    public void exit(Activity context) {
        // Makes no channel SDK call; it only notifies the exit listener if one is registered.
        Log.d(channelName, "=>exit");
        try {
            if (QuickSDK.getInstance().getExitNotifier() != null) {
                QuickSDK.getInstance().getExitNotifier().onSuccess();
            }
        } catch (Exception e) {
            Log.d(channelName, "=>exit Exception = " + e.getMessage());
            e.printStackTrace();
            ExCollector.reportError(e, ExNode.EXIT);
        }
    }

    /**
     * Null before init, so callers such as UserAdapter.login throw there, and the catch block in
     * UserAdapter.login reports the exception.
     */
    public SDKManager getZZSdk() {
        return zzSdk;
    }

}
