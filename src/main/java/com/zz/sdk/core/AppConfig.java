package com.zz.sdk.core;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.zz.sdk.SDKManager;

/**
 * The SDK's settings (app key, adult check, recharge) and the empty-field check of the forms.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private final RechargeInfo rechargeInfo = new RechargeInfo();

    public static AppConfig getInstance() {
        return instance;
    }

    public static String getAppKey() {
        return SDKManager.getAppKey();
    }

    /**
     * True, with the message shown, when the field is empty.
     */
    public static boolean isInputEmpty(TextView input, String message) {
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            Toast.makeText(input.getContext(), message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static boolean checkEmpty(TextView input, String message) {
        return isInputEmpty(input, message);
    }

    public static boolean isInvalid(TextView input, String message) {
        return isInputEmpty(input, message);
    }

    /**
     * 1 when minors are held back (anti-addiction on), else 0.
     */
    public int getAdultCheckMode() {
        return SDKManager.isAntiAddiction() ? 1 : 0;
    }

    public RechargeInfo getRechargeInfo() {
        return rechargeInfo;
    }

    public static class RechargeInfo {
        /**
         * 1 while recharge is open to the account.
         */
        public int getState() {
            return SDKManager.isAntiAddiction() ? 1 : 0;
        }
    }
}
