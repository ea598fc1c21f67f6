/*
 * Reacts to the upload started by OutMicCallBack, reaching LiveRoomView through outer.outer. On
 * success it shows a toast, hides the on-mic layout, mutes the microphone and shows mcOnlineView
 * again, which reverses what McListCallBack does for state 2. On failure it only shows a toast and
 * leaves the mic views and mute setting unchanged.
 */
package org.cyritra.bloc.fragment;

import android.view.View;
import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VoiceRoomManager;

class OutMicResultCallBack implements CallBack {
    final OutMicCallBack outer;

    OutMicResultCallBack(OutMicCallBack micCallBack) {
        this.outer = micCallBack;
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
                            .getString(ResUtils.id(outer.outer.context,
                                    R.string.bloc_vlive_out_mic_successed)),
                    Toast.LENGTH_SHORT).show();

            outer.outer.alreadyOnlineLayout.setVisibility(View.GONE);
            VoiceRoomManager.setMicMute(true);
            outer.outer.mcOnlineView.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(
                    outer.outer.context,
                    outer.outer.context
                            .getString(ResUtils.id(outer.outer.context,
                                    R.string.bloc_vlive_out_mic_failed)),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
