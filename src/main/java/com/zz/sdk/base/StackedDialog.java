package com.zz.sdk.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zz.sdk.dialog.SizedDialog;

/**
 * A dialog kept in a DialogStack: it is paused when covered, resumed when on top again, and marked
 * finished once dismissed from the stack.
 */
public abstract class StackedDialog extends SizedDialog {

    private boolean finished;

    public StackedDialog(Context context) {
        super(context);
    }

    public StackedDialog(Context context, int theme) {
        super(context, theme);
    }

    public boolean isFinished() {
        return finished;
    }

    public void markFinished() {
        finished = true;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Closes the window for good.
     */
    public void destroy() {
        dismiss();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
