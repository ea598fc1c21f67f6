/*
 * Supplies the shared SdkConfig values: a fixed app id, version and release time, an access-info
 * file under the app's files directory, and server endpoints built on one base address. The base
 * is the prinodor.server system property when it is set. Otherwise it is a built-in production
 * address when mEnv is Product, and a test address for anything else, null included. mContext must
 * be non-null before getAccessInfoPath is called.
 */
package com.prinodor.sdk.config;

import android.content.Context;

import com.prinodor.sdk.RTV;

/**
 * 配置信息的公共部分；各服务器地址在 prinodor.server 设置（系统属性）给出的地址之下
 */
public abstract class YayaSdkConfig implements SdkConfig {

    public static final String SERVER_SETTING = "prinodor.server";

    private static final String SDK_APP_ID = "0";

    private static final String SDK_VERSION = "1.0";

    private static final String RELEASE_TIME = "0";

    protected RTV.Env mEnv;

    protected Context mContext;

    @Override
    public RTV.Env getEnv() {
        return mEnv;
    }

    @Override
    public String getNetStateReportServer() {
        return getServer() + "/netstate/report";
    }

    @Override
    public String getModelAdapterServer(boolean isDeQua) {
        // With base B, isDeQua true gives B/test/model/check and false gives B/model/check.
        return getServer() + (isDeQua ? "/test" : "") + "/model/check";
    }

    @Override
    public String getSdkAppId() {
        return SDK_APP_ID;
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public String getAccessInfoFileName() {
        return "access_info";
    }

    @Override
    public String getAccessInfoPath() {
        return mContext.getFilesDir().getAbsolutePath();
    }

    @Override
    public String getReleaseTime() {
        return RELEASE_TIME;
    }

    private String getServer() {
        return System.getProperty(SERVER_SETTING, mEnv == RTV.Env.Product ? "https://sdk-prod.example" : "http://sdk-test.example:8555");
    }
}
