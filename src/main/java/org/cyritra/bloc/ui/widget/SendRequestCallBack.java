/*
 * Links the token fetch to the upload: it receives the token, sends it with the command fixed at
 * confirm time, and hands the response to ResponseCallBack.
 */
package org.cyritra.bloc.ui.widget;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CommonUtils;

class SendRequestCallBack implements CallBack {
    final RoomAuthDialog dialog;

    final String command;

    SendRequestCallBack(RoomAuthDialog dialog, String command) {
        this.dialog = dialog;
        this.command = command;
    }

    public void sendRequest(String token) {
        CommonUtils.uploadPairInfo(dialog.context, new ResponseCallBack(this)
                , token, command);
    }

    @Override
    public void onCall(Object param) {
        sendRequest((String) param);
    }
}
