/*
 * Closes the comment dialog when its root view is tapped, hiding the keyboard first; the dialog's
 * dismiss then saves the draft.
 */
package org.cyritra.bloc.usercenter.dialog;

import android.view.View;

import org.cyritra.bloc.utils.CommonUtils;

class DismissClickListener implements View.OnClickListener {
    final CommentDialog dialog;

    DismissClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.hideKeyboard(dialog.activity, dialog.editText);
        dialog.dismiss();
    }
}
