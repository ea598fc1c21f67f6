package com.torsato.common;

/**
 * 插件回调状态
 */
public enum PluginStatus {
    /**
     * Each operation has its own success and failure outcomes; only login and pay also have a
     * cancel outcome.
     */
    INIT_SUCCESS,                   //初始化成功
    INIT_FAILED,                    //初始化失败

    LOGIN_SUCCESS,                  //登录成功
    LOGIN_CANCEL,                   //登录取消
    LOGIN_FAILED,                   //登录失败

    LOGOUT_SUCCESS,                 //登出成功
    LOGOUT_FAILED,                  //登出失败

    PAY_SUCCESS,                    //支付成功
    PAY_CANCEL,                     //支付取消
    PAY_FAILED,                     //支付失败

    EXIT_SUCCESS,                   //退出成功
    EXIT_FAILED                     //退出失败
}
