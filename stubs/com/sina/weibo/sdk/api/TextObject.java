// Stand-in for the old Weibo share SDK's text body.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
