/*
 * Handles a tap on another sender's avatar. In view mode 1 it only forwards the message's raw ext
 * to the adapter's message listener. In any other mode it parses the local user's stored role and,
 * when the rules allow, opens RoomAuthDialog with that user's auth actions aimed at the tapped
 * sender.
 */
package org.cyritra.bloc.ui.widget;

import android.view.View;

import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.ChatMessage;
import org.cyritra.bloc.usercenter.entry.VLiveAuthResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;

/**
 * 聊天信息角色权限弹框的监听器.
 */
class RoleAuthClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    /**
     * Role parsed from the tapped message's ext; the adapter can pass null when that ext was
     * blank.
     */
    final  VLiveRoleInfoResult roleInfo ;
    final  ChatMessage message ;
    RoleAuthClickListener(ChatMessageAdapter messageAdapter, ChatMessage chatMessage, VLiveRoleInfoResult roleInfoResult) {
        adapter = messageAdapter;
        roleInfo = roleInfoResult ;
        message = chatMessage ;
    }

    public void onClick(View v) {
        List<VLiveAuthResult> authResults ;
        if(adapter.viewMode == 1){
            if(adapter.messageClickListener!=null){
                // Nothing happens in mode 1 when no message listener was set.
                adapter.messageClickListener.onMessageClick(v,message.getExt());
            }
        }else {
            // With no stored role for the local user, the tap does nothing.
            if(!NumberStringUtils.isBlank(adapter.selfRoleInfo)){
                VLiveRoleInfoResult selfRoleInfoResult = adapter.parseRoleInfo(adapter.selfRoleInfo);
                // No dialog opens when both users have the same role type, or when the tapped
                // sender's type is 2.
                if(selfRoleInfoResult.getType()==roleInfo.getType()||roleInfo.getType()==2)
                    return;
                authResults = selfRoleInfoResult.getAuthResults();
                // The dialog opens only when the local user has at least one auth result; it is
                // given the tapped sender's rid and the host id.
                if (authResults.size() > 0) {
                    new RoomAuthDialog(adapter.context, authResults, ResUtils.id(adapter.context, R.style.bloc_share_dialog),roleInfo.getRid(),adapter.hostId).show();
                }
            }
        }

    }
}
