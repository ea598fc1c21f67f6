package com.zz.sdk.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenlemex.gw.Android.doudou.R;

/**
 * Drawables the SDK's code picks by name.
 */
public enum DrawableRes {
    DL_LOGIN_OBSERVE_BTN_NORMAL(R.drawable.zzsdk_ic_observe_normal),
    DL_LOGIN_DISOBSERVE_BTN_NORMAL(R.drawable.zzsdk_ic_disobserve_btn_nromal);

    private final int id;

    DrawableRes(int id) {
        this.id = id;
    }

    public Drawable getDrawable(Context context) {
        return context.getResources().getDrawable(id);
    }
}
