/*
 * Click handler for another sender's link bubble: passes the message payload to
 * CommonUtils.notifyRoomLink, then dismisses the room dialog.
 */
package org.cyritra.bloc.ui.widget;

import android.app.Activity;
import android.view.View;

import org.cyritra.bloc.callback.ChatMessage;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.CommonUtils;

class CopyAndDismissClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final ChatMessage message;

    CopyAndDismissClickListener(ChatMessageAdapter messageAdapter,ChatMessage chatMessage) {
        adapter = messageAdapter;
        message =chatMessage;
    }

    public void onClick(View v) {
        CommonUtils.notifyRoomLink(message.getPayload());
        // The adapter's context must be an Activity, or this cast throws a ClassCastException.
        VLiveDialog.getOrCreate((Activity) adapter.context).dismiss();
    }
}
