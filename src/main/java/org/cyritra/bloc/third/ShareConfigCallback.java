/*
 * Receives the result of a share-config fetch for a channel: it closes the waiting dialog, passes
 * the config bean on when the response succeeded, and otherwise passes null and shows a retry
 * toast.
 */
package org.cyritra.bloc.third;

import android.app.Dialog;
import android.content.res.Resources;
import android.widget.Toast;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;

class ShareConfigCallback implements CallBack {
    final BaseThird third;
    final Dialog dialog;
    final CallBack callback;

    ShareConfigCallback(BaseThird third, Dialog dialog, CallBack callback) {
        this.third = third;
        this.dialog = dialog;
        this.callback = callback;
    }

    public void onConfigResponse(ShareConfigResponse result) {
        try {
            // Dismiss errors are swallowed so that a failing dismiss cannot stop the result from
            // reaching the callback.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(result!=null&&result.isSuccess()){
            ShareConfigResponse.RConfBean resBean = result.getRConfBean();
            if(resBean!=null){
                if(callback!=null) {
                    callback.onCall(resBean);
                }
                // Returning here skips the failure path, so the toast shows only when the response
                // is null, unsuccessful or has no bean.
                return;
            }
        }
        if(callback!=null) {
            callback.onCall(null);
        }
        Resources res=third.activity.getResources();
        // The message is looked up by resource name at runtime; a missing name yields id 0, and
        // getString then throws.
        Toast.makeText(third.activity, third.activity.getString(res.getIdentifier("bloc_wait_retry", "string", third.activity.getPackageName())), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCall(Object data) {
        // Non-null data of any other type fails this cast with ClassCastException; null passes and
        // takes the failure path.
        onConfigResponse((ShareConfigResponse)data);
    }
}
