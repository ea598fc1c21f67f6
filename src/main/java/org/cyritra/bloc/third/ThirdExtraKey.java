/*
 * String keys that channel configuration maps use for app ids, keys and secrets; FB_APP_ID and
 * WEIBO_APP_KEY hold the same string.
 */
package org.cyritra.bloc.third;

public class ThirdExtraKey {
    public static final String FB_APP_ID = "WEIBO_APP_KEY";
    public static final String QQ_APP_ID = "QQ_APP_ID";
    public static final String QQ_APP_KEY = "QQ_APP_KEY";
    public static final String WEIBO_APP_KEY = "WEIBO_APP_KEY";
    public static final String WE_CHAT_APP_ID = "WE_CHAT_APP_ID";
    public static final String WE_CHAT_APP_SECRET = "WE_CHAT_APP_SECRET";
}
