/*
 * Chooses the SdkConfig implementation from the mixing mode and the environment.
 */
package com.prinodor.sdk.config;

import android.content.Context;

import com.prinodor.sdk.RTV;

/**
 * 配置信息工厂类
 */
public final class ConfigFactory {

    public static SdkConfig buildConfig(Context context, RTV.Env env, boolean isHeMix) {
        if (env == null) {
            // A null environment is replaced with Test before any config is built.
            env = RTV.Env.Test;
        }
        // True selects ServiceMixConfig, and false selects ClientMixConfig.
        return isHeMix ? new ServiceMixConfig(context, env) : new ClientMixConfig(context, env);
    }

}
