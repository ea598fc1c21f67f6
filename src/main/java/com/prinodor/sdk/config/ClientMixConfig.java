/*
 * Configuration for client-side mixing. It overrides only the access server and picks one of three
 * fixed endpoints by environment. All other values come from YayaSdkConfig.
 */
package com.prinodor.sdk.config;

import android.content.Context;

import com.prinodor.sdk.RTV;

/**
 * 客户端混音相关配置
 */
class ClientMixConfig extends YayaSdkConfig {

    public ClientMixConfig(Context context, RTV.Env env){
        mEnv = env;
        mContext = context;
    }

    @Override
    public String getAccessServer() {
        // Test and Product each get their own endpoint, and any other env value falls through to
        // the default address.
        return mEnv == RTV.Env.Test ? "http://203.0.113.10:8555/index" : mEnv == RTV.Env.Product? "https://access-prod.example/index" : "http://access-default.example:8555/index";
    }
}
