/*
 * Maps each constant to a drawable resource id of the app's R and loads it through the given
 * context's resources on every getDrawable call. fromPayType turns a pay-type number into one of
 * these constants, and createSelector combines two constants into one state-list drawable that a
 * view switches between as it is pressed or checked.
 */
package com.zz.sdk.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.zenlemex.gw.Android.doudou.R;

/**
 * Drawables the SDK's code picks by name.
 */
public enum DrawableRes {
    DL_LOGIN_OBSERVE_BTN_NORMAL(R.drawable.zzsdk_ic_observe_normal),
    DL_LOGIN_DISOBSERVE_BTN_NORMAL(R.drawable.zzsdk_ic_disobserve_btn_nromal),
    PANEL_BACKGROUND(R.drawable.zzsdk_pay_panel_bg),
    PAYLIST_SELECTED2(R.drawable.zzsdk_pay_selected),
    PAYLIST_NORMAL2(R.drawable.zzsdk_pay_normal),
    PAYLIST_CHECKED_3(R.drawable.zzsdk_pay_selected),
    PAYLIST_CHECK_3(R.drawable.zzsdk_pay_normal),
    PAY_HOT(R.drawable.zzsdk_pay_hot),
    PAY_ALIPAY(R.drawable.zzsdk_pay_alipay),
    PAY_JOYSPAY(R.drawable.zzsdk_pay_joyspay),
    PAY_BALANCE(R.drawable.zzsdk_pay_balance);

    /**
     * Several constants share one id: PAYLIST_SELECTED2 and PAYLIST_CHECKED_3 load the same
     * drawable, as do PAYLIST_NORMAL2 and PAYLIST_CHECK_3.
     */
    private final int id;

    DrawableRes(int id) {
        this.id = id;
    }

    public Drawable getDrawable(Context context) {
        return context.getResources().getDrawable(id);
    }

    /**
     * The icon of a pay type (1 Alipay, 2 JoysPay, 7 the account's balance), or null for another.
     */
    public static DrawableRes fromPayType(int payType) {
        // Example: payType 7 gives PAY_BALANCE, while 3 gives null, so a caller must handle a
        // missing icon.
        switch (payType) {
            case 1:
                return PAY_ALIPAY;
            case 2:
                return PAY_JOYSPAY;
            case 7:
                return PAY_BALANCE;
            default:
                return null;
        }
    }

    /**
     * The normal drawable, and the checked one while pressed or checked.
     */
    public static Drawable createSelector(Context context, DrawableRes normal, DrawableRes checked) {
        StateListDrawable selector = new StateListDrawable();
        // A StateListDrawable uses the first entry whose state set matches. The pressed and
        // checked entries must therefore come before the empty set, which matches every state and
        // is the fallback.
        selector.addState(new int[]{android.R.attr.state_pressed}, checked.getDrawable(context));
        selector.addState(new int[]{android.R.attr.state_checked}, checked.getDrawable(context));
        selector.addState(new int[0], normal.getDrawable(context));
        return selector;
    }
}
