/*
 * Builds, shows and returns an indeterminate, untitled progress dialog over the given activity;
 * the caller keeps the returned Dialog to dismiss it later.
 */
package org.cyritra.bloc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.Window;

public class DialogUtils
{
    public static Dialog showProgressDialog(Activity activity, DialogInterface.OnCancelListener cancelListener, CharSequence text)
    {
        ProgressDialog result = new ProgressDialog(activity);
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A listener makes the dialog cancellable with the back key, since outside touches stay
        // off below; with null the user cannot cancel it at all.
        if(cancelListener != null)
        {
            result.setOnCancelListener(cancelListener);
            result.setCancelable(true);
        }
        else
        {
            result.setCancelable(false);
        }

        if(text != null)
            result.setMessage(text);

        result.setCanceledOnTouchOutside(false);
        result.setIndeterminate(true);
        result.show();
        return result;
    }
}
