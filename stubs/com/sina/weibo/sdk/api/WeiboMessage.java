// Stand-in for the old Weibo share SDK's single-body message.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
