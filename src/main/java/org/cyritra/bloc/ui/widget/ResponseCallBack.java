/*
 * Final step of the authorization request: receives the server response, closes the dialog and,
 * only on success, shows a short confirmation toast.
 */
package org.cyritra.bloc.ui.widget;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.utils.ResUtils;

class ResponseCallBack implements CallBack {
    final SendRequestCallBack parent;

    ResponseCallBack(SendRequestCallBack parent) {
        this.parent = parent;
    }

    public void handleResponse(BaseResponse response) {
        // The dialog is dismissed first whatever the outcome, so a failed response just closes it
        // with no message.
        parent.dialog.dismiss();
        if (response.isSuccess()) {
            Toast.makeText(parent.dialog.context,parent.dialog.context.getResources().getString(
                            ResUtils.id(parent.dialog.context, R.string.bloc_vlive_operation_success)) , Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onCall(Object param) {
        handleResponse((BaseResponse) param);
    }
}
