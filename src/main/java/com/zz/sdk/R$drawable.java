/*
 * Integer ids for the SDK's drawable resources, covering icons, logos, backgrounds, loading images
 * and selectors. The 62 fields take every value from 2130837504 to 2130837565 exactly once, so no
 * two names share an id. The declaration order is alphabetical. It matches value order except for
 * the two pay_bg_actionbar entries.
 */
package com.zz.sdk;

public final class R$drawable {
    /**
     * From here through zzsdk_custom_color the values climb by one per line, from 2130837504 up to
     * 2130837515.
     */
    public static final int author_icon_transparent = 2130837504;
    public static final int author_loading = 2130837505;
    public static final int author_loading_bg = 2130837506;
    public static final int ic_launcher = 2130837507;
    public static final int jdpay_icon_back = 2130837508;
    public static final int jdpay_webview_progress_bg = 2130837509;
    public static final int jpay_back = 2130837510;
    public static final int jpay_icon = 2130837511;
    public static final int jpay_loading = 2130837512;
    public static final int jpay_loading_img = 2130837513;
    /**
     * By spelling these two sort among the j and w names, yet they hold the two highest ids,
     * 2130837564 and 2130837565, one past zzsdk_selector_dian. An id cannot be inferred from a
     * field's position in this list.
     */
    public static final int pay_bg_actionbar_normal = 2130837564;
    public static final int pay_bg_actionbar_pressed = 2130837565;
    public static final int webview_progressbar_drawable = 2130837514;
    public static final int zzsdk_custom_color = 2130837515;
    /**
     * The zzsdk_ block runs without gaps from 2130837516 here to 2130837563 at
     * zzsdk_selector_dian, giving 48 ids for 48 names.
     */
    public static final int zzsdk_dian_03 = 2130837516;
    public static final int zzsdk_dian_05 = 2130837517;
    public static final int zzsdk_dl_bg = 2130837518;
    public static final int zzsdk_dl_cursor_red = 2130837519;
    public static final int zzsdk_dl_info_icon = 2130837520;
    public static final int zzsdk_dl_input_selected = 2130837521;
    public static final int zzsdk_dl_land = 2130837522;
    public static final int zzsdk_dl_lock_default = 2130837523;
    public static final int zzsdk_dl_lock_selected = 2130837524;
    public static final int zzsdk_dl_user_default = 2130837525;
    public static final int zzsdk_dl_user_selected = 2130837526;
    public static final int zzsdk_ic_a_safe = 2130837527;
    public static final int zzsdk_ic_allow_down = 2130837528;
    public static final int zzsdk_ic_back = 2130837529;
    public static final int zzsdk_ic_back_white = 2130837530;
    public static final int zzsdk_ic_call = 2130837531;
    public static final int zzsdk_ic_close = 2130837532;
    public static final int zzsdk_ic_del = 2130837533;
    public static final int zzsdk_ic_del_white = 2130837534;
    public static final int zzsdk_ic_disobserve_btn_nromal = 2130837535;
    public static final int zzsdk_ic_disobserve_nromal = 2130837536;
    public static final int zzsdk_ic_email = 2130837537;
    public static final int zzsdk_ic_forget_pwd = 2130837538;
    public static final int zzsdk_ic_help_qq = 2130837539;
    public static final int zzsdk_ic_info = 2130837540;
    public static final int zzsdk_ic_item_phone = 2130837541;
    public static final int zzsdk_ic_item_qq = 2130837542;
    public static final int zzsdk_ic_item_sina = 2130837543;
    public static final int zzsdk_ic_item_user = 2130837544;
    public static final int zzsdk_ic_item_wechat = 2130837545;
    public static final int zzsdk_ic_kf = 2130837546;
    public static final int zzsdk_ic_lock_default = 2130837547;
    public static final int zzsdk_ic_logo = 2130837548;
    public static final int zzsdk_ic_logo_public = 2130837549;
    public static final int zzsdk_ic_observe_normal = 2130837550;
    public static final int zzsdk_ic_protocol_gou = 2130837551;
    public static final int zzsdk_ic_rm = 2130837552;
    public static final int zzsdk_ic_user_default = 2130837553;
    public static final int zzsdk_ic_wechat = 2130837554;
    public static final int zzsdk_login_history_bg = 2130837555;
    public static final int zzsdk_logo_phone = 2130837556;
    public static final int zzsdk_logo_qq = 2130837557;
    public static final int zzsdk_logo_sina = 2130837558;
    public static final int zzsdk_logo_wechat = 2130837559;
    public static final int zzsdk_real_name_gift_bg = 2130837560;
    public static final int zzsdk_real_name_register_bg = 2130837561;
    public static final int zzsdk_real_name_register_line = 2130837562;
    /**
     * This is the last line in the file but not the highest id. A new drawable needs a value above
     * 2130837565, because the pay_bg_actionbar pair already holds the two values after this one.
     */
    public static final int zzsdk_selector_dian = 2130837563;
}
