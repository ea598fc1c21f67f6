/*
 * Keeps a payment configuration and a subscriber ID in static fields, set through the setters and
 * read by accessors that return null while no configuration is set. isAvailable combines the two:
 * the configuration must be present and report itself valid, and the subscriber ID must match an
 * operator prefix. Callers should set both before asking for availability, pay codes or app
 * credentials.
 */
package com.zz.sdk.core;

import android.app.Activity;
import android.os.Handler;

import com.zz.sdk.IPayConfYDMM;

@SuppressWarnings("unused")
public class PayConfig {

    public static final int REQUEST_CODE_2014 = 2014;
    public static final int REQUEST_CODE_2015 = 2015;
    public static final int REQUEST_CODE_2016 = 2016;
    public static final int REQUEST_CODE_2017 = 2017;
    static final int REQUEST_CODE_2013 = 2013;
    private static IPayConfYDMM payConfig;
    private static String subscriberId;

    public static Object stubActivityPay(Activity activity, Object data) {
        return null;
    }

    public static Object attachHandler(Handler up) {
        return null;
    }

    /**
     * Asks the configuration for the pay code mapped to this price and returns null before
     * setPayConfig has been called.
     */
    public static String payCodeFor(double price) {
		return payConfig == null ? null : payConfig.getPayCode(price);
    }

    public static void setPayConfig(IPayConfYDMM payConfig) {
        PayConfig.payConfig = payConfig;
    }

    public static void setSubscriberId(String subscriberId) {
        PayConfig.subscriberId = subscriberId;
    }

    public static boolean isAvailable() {
        // Short-circuits in order, so isValid is never called on a missing configuration, and a
        // null subscriber ID makes the result false.
        return payConfig != null && payConfig.isValid() && isChinaMobile(subscriberId);
    }

    public static boolean checkFlag(int request_code_2013) {
        return false;
    }

    @SuppressWarnings("all")
    public static boolean startPay(Activity activity, Object data, String data2resultTag, String data2price, Object od) {
        return false;
    }

    public static IPayConfYDMM getPayConfig() {
        return payConfig;
    }

    public static boolean isFlagSet(int i) {
        return false;
    }

    // China Mobile subscriber ID prefixes
    private static boolean isChinaMobile(String subId) {
        // For example, "46002…" passes, while "46001…" and null both fail.
        return subId != null &&
				(subId.startsWith("46000") || subId.startsWith("46002") || subId.startsWith("46007"));
    }

	public static String getAppId() {
		return payConfig == null ? null : payConfig.getAppID();
	}

	public static boolean checkCode(int code) {
        return false;
	}

	public static String getAppKey() {
		return payConfig == null ? null : payConfig.getAppKey();
	}
}
