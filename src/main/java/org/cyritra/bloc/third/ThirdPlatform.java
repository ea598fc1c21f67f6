/*
 * Lists the share platforms the dialog may offer, each with an enabled flag, the channel class to
 * build and the name of an SDK class whose presence decides whether the platform can be used.
 */
package org.cyritra.bloc.third;

public enum ThirdPlatform {

    //预定义接口
    WE_CHAT("wechat", true, ThirdWeChat.class, "com.tencent.mm.opensdk.openapi.IWXAPI"),
    TENCENT("tencent", true, ThirdTencent.class, "com.tencent.tauth.Tencent"),
    FACEBOOK("facebook", false, ThirdFaceBook.class, "com.facebook.FacebookSdk");

    private Class<? extends BaseThird> thirdClass;
    private String checkClassName;
    private boolean enabled;
    private String key;

    ThirdPlatform(String platName, boolean enabled, Class<? extends BaseThird> thirdClass, String checkClassName) {
        this.enabled = enabled;
        this.checkClassName = checkClassName;
        this.thirdClass = thirdClass;
        this.key = platName;
    }

    public Class<? extends BaseThird> getThirdClass() {
        // A disabled platform, such as FACEBOOK here, always yields null, and so does one whose
        // check class fails to load; ShareDialog2 skips every platform that returns null.
        if (!enabled) return null;
        if (checkClassName != null && checkClassName.length() > 0) {
            boolean hasClass = false;
            try {
                Class.forName(checkClassName);
                hasClass = true;
            } catch (Exception e) {
            }
            if (!hasClass) return null;
        }
        return thirdClass;
    }

}
