/*
 * Handles the comment dialog's send button. Blank text only shows a toast; otherwise the keyboard
 * is hidden, the listener receives the keys and the trimmed text, and the dialog's draft and keys
 * are reset.
 */
package org.cyritra.bloc.usercenter.dialog;

import android.view.View;
import android.widget.Toast;

import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;

class SendClickListener implements View.OnClickListener {
    final CommentDialog dialog;

    SendClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String comment = dialog.editText.getText().toString().trim();
        if (NumberStringUtils.isBlank(comment)) {
            Toast.makeText(dialog.activity, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.hideKeyboard(dialog.activity, dialog.editText);
            if (dialog.listener2 != null) {
                dialog.listener2.onSubmit(dialog.primaryData, dialog.secondaryData, comment);
            }
            // The dialog stays open after sending. Because reset also clears the keys, a later
            // dismiss saves nothing that show would restore.
            dialog.reset();
        }
    }
}
