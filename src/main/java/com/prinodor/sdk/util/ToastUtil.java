/*
 * Shows short and long toasts through two cached Toast objects that are created on first use and
 * afterwards reused with new text, so the Context from the first call of each kind is the one
 * kept.
 */
package com.prinodor.sdk.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private static Toast sShortToast = null;
    private static Toast sLongToast = null;

    public static void makeShort(Context context, String msg) {
        if (sShortToast == null) {
            sShortToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            sShortToast.setText(msg);
        }

        sShortToast.show();
    }

    public static void makeLong(Context context, String msg) {
        if (sLongToast == null) {
            sLongToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            sLongToast.setText(msg);
        }

        sLongToast.show();
    }
}
