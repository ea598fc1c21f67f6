/*
 * Reports a voice-dictate event to the server on a background thread. It sends a fixed key, the
 * given type and value, and the current time in seconds. The response is discarded, and there is
 * no callback.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class VoiceDictateTask extends AsyncTask<Void, Void, Void> {

    final String type;
    final String value;

    VoiceDictateTask(String type, String value){
        this.type = type;
        this.value = value;
    }

    @Override
    protected Void doInBackground(Void[] v) {
        ConnectionUtil connectionUtil = CommonUtils.getConnectionUtil(CommonUtils.appContext);
        // The time value is whole seconds: 12345678 ms becomes "12345".
        connectionUtil.post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VOICE_DICTATE_URL.getFullUrl(),
                1,
                "key","voiceDictate",
                "type", type,
                "value", value,
                "time",String.valueOf(System.currentTimeMillis()/1000));
        return null;
    }

}
