/*
 * Builds the root namespace for string keys: every key here is global plus the separator plus a
 * name, so UI_ACTIVITY_NAME is global.ui_activity_name. CallerKeys, DeviceKeys and UserKeys extend
 * this interface and reuse SEPARATOR in their own longer prefixes.
 */
package com.zz.sdk;

/**
 * SEPARATOR is appended in every prefix here and in the extending interfaces, so changing it
 * rewrites all their key strings.
 */
public interface GlobalKeys {
    /**
     * 全局key前缀分隔符
     */
    public static final String SEPARATOR = ".";


    /**
     * 全局key前缀
     */
    public static final String GLOBAL_PREFIX = "global" + SEPARATOR;
    /**
     * 全局变量名, 指向当前activity的类名称
     */
    public static final String UI_ACTIVITY_NAME = GLOBAL_PREFIX + "ui_activity_name";
    /**
     * 全局变量名, 指向当前activity的实例
     */
    public static final String UI_ACTIVITY_INSTANCE = GLOBAL_PREFIX + "ui_activity_instance";
    /**
     * 全局key, activity中view的类型标识
     */
    public static final String UI_VIEW_TYPE = GLOBAL_PREFIX + "ui_view_type";
    /**
     * 全局key, 用户
     */
    public static final String USER = GLOBAL_PREFIX + "user";
    /**
     * 帮助标题
     */
    public static final String HELP_TITLE = GLOBAL_PREFIX + "help_title";
    /**
     * 帮助主题
     */
    public static final String HELP_TOPIC = GLOBAL_PREFIX + "help_topic";
    /**
     * 全局key, 连接工具
     */
    public static final String UTIL_CONNECTION = GLOBAL_PREFIX + "util_connection";

    /**
     * 接入Caller使用的参数
     */
    public static final String CALLER_ENV = GLOBAL_PREFIX + "caller_env";

    /**
     * 全局key, Caller返回的信息
     */
    public static final String CALLER_RET = GLOBAL_PREFIX + "caller_ret";
}
