/*
 * Defines keys under global.user. for account identity, password, auth code, access token,
 * anti-addiction data, and coin balance and rate. ACCESS_TOKEN, for example, is
 * global.user.access_token, while ANTI_ADDICTION uses a hyphen and becomes
 * global.user.anti-addiction.
 */
package com.zz.sdk;

public interface UserKeys extends GlobalKeys {
    /**
     * Written as a literal, it equals GlobalKeys.USER plus SEPARATOR, so USER itself is this
     * prefix without its trailing dot.
     */
    public static final String USER_PREFIX = "global.user" + SEPARATOR;


    public static final String LOGIN_STATE_SUCCESS = USER_PREFIX + "login_state_success";

    /**
     * 用户登陆名
     */
    public static final String LOGIN_NAME = USER_PREFIX + "login_name";

    /**
     * 用户昵称
     */
    public static final String NICK_NAME = USER_PREFIX + "nick_name";

    /**
     * 登陆渠道游戏内的用户名
     */
    public static final String LOGIN_NAME_GAME_USER = USER_PREFIX + "login_name_game_user";
    /**
     * SDK id
     */
    public static final String SDK_USER_ID = USER_PREFIX + "sdk_user_id";

    /**
     * 密码
     */
    public static final String PASSWORD = USER_PREFIX + "password";

    /**
     * 授权码
     */
    public static final String AUTH_CODE = USER_PREFIX + "auth_code";

    /**
     * 用户身份的访问token
     */
    public static final String ACCESS_TOKEN = USER_PREFIX + "access_token";

    /**
     * 防沉迷识别信息
     */
    public static final String ANTI_ADDICTION = USER_PREFIX + "anti-addiction";

    public static final String COIN_BALANCE = USER_PREFIX + "coin_balance";

    public static final String COIN_RATE = USER_PREFIX + "coin_rate";
}
