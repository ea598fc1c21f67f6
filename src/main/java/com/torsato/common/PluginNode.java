package com.torsato.common;

/**
 * 插件节点
 */
public enum PluginNode {
    /**
     * Each constant names a point in the SDK flow where plugins can hook in. Groups run init,
     * login, logout, pay and exit, then activity, splash and application lifecycle events.
     */
    BEFORE_INIT,                    //初始化之前
    BEFORE_CHANNEL_INIT,            //渠道初始化之前
    AFTER_INIT,                     //初始化之后

    BEFORE_LOGIN,                   //登录之前
    AFTER_LOGIN,                    //登录之后
    SUBMIT_ROLE_INFO,               //上传角色信息

    BEFORE_LOGOUT,                  //登出之前
    AFTER_LOGOUT,                   //登出之后

    BEFORE_PAY,                     //支付之前
    BEFORE_CHANNEL_PAY,             //渠道支付之前
    AFTER_PAY,                      //支付之后

    BEFORE_EXIT,                    //退出之前
    AFTER_EXIT,                     //退出之后

    /**
     * These mirror Activity lifecycle callbacks of the same names; ON_ACTIVITY_RESULT and
     * ON_NEW_INTENT are not strictly ordered against the others.
     */
    ON_CREATE,                      //生命周期onCreate
    ON_START,                       //生命周期onStart
    ON_RESTART,                     //生命周期onRestart
    ON_PAUSE,                       //生命周期onPause
    ON_RESUME,                      //生命周期onResume
    ON_STOP,                        //生命周期onStop
    ON_NEW_INTENT,                  //生命周期onNewIntent
    ON_ACTIVITY_RESULT,             //生命周期onActivityResult
    ON_DESTROY,                     //生命周期onDestroy

    ON_SPLASH_CREATE,               //生命周期onSplashCreate
    ON_SPLASH_DESTROY,              //生命周期onSplashDestroy

    /**
     * Application-level events, which can fire before any Activity exists.
     */
    ON_APPLICATION_ATTACH,          //生命周期onAttachBaseContext
    ON_APPLICATION_CREATE           //生命周期onApplicationCreate
}
