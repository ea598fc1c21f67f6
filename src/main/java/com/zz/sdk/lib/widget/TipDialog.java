/*
 * Wraps AlertDialog setters so that each returns this TipDialog, which lets a caller chain the
 * title, the message and one positive button before show.
 */
package com.zz.sdk.lib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message box with a title and one button; the setters chain.
 */
public class TipDialog extends AlertDialog {

    public TipDialog(Context context) {
        super(context);
    }

    public TipDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public TipDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    public TipDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        // BUTTON_POSITIVE names the positive slot, so a second call replaces that button instead
        // of adding another.
        setButton(BUTTON_POSITIVE, text, listener);
        return this;
    }
}
