/*
 * Shows a toast for the outcome of the request sent by SendMicCallBack, reaching LiveRoomView's
 * context through outer.outer. Unlike the OutMicResultCallBack path, it changes no views and no
 * mute setting.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;

class SendMicResultCallBack implements CallBack {
    final SendMicCallBack outer;

    SendMicResultCallBack(SendMicCallBack sendMicCallBack) {
        this.outer = sendMicCallBack;
    }
    @Override
    public void onCall(Object o) {
        handleResult((BaseResponse) o);
    }
    public void handleResult(BaseResponse result) {
        if (result.isSuccess()) {
            Toast.makeText(
                    outer.outer.context,
                    outer.outer.context
                            .getString(ResUtils
                                    .id(outer.outer.context, R.string.bloc_vlive_send_mic_successed)),
                    Toast.LENGTH_SHORT).show();
        } else {
            // On failure the server's message is preferred. A blank message falls back to the
            // localized send-mic-failed string, so the user always sees some text.
            String message = result.getMsg();
            if (!NumberStringUtils.isBlank(message)) {
                Toast.makeText(outer.outer.context, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(outer.outer.context,
                        outer.outer.context.getString(ResUtils.id(outer.outer.context, R.string.bloc_vlive_send_mic_failed)),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
