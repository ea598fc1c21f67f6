/*
 * Configuration for server-side mixing. Like ClientMixConfig, it overrides only the access server,
 * chosen by environment, and inherits everything else from YayaSdkConfig.
 */
package com.prinodor.sdk.config;

import android.content.Context;

import com.prinodor.sdk.RTV;

/**
 * 服务端混音相关配置
 */
public class ServiceMixConfig extends YayaSdkConfig {

    public ServiceMixConfig(Context context, RTV.Env env){
        mEnv = env;
        mContext = context;
    }

    @Override
    public String getAccessServer() {
        // Test and Product map to separate mix endpoints. Any other env value gets the same
        // default address that ClientMixConfig uses.
        return mEnv == RTV.Env.Test ? "http://mix-test.example:8555/index" : mEnv == RTV.Env.Product? "http://mix-prod.example:8555/index" : "http://access-default.example:8555/index";
    }
}
