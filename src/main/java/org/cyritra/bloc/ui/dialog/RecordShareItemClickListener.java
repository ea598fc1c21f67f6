/*
 * Handles a tap on a share target in RecordShareDialog and picks one of three paths by the tapped
 * item's share type. Type 11 passes the local video path and duration straight to the share
 * handler. Type 6 builds content with the cover, video id, game id and role id and shares it with
 * the dialog's extra options. Any other type first posts the record to the server and leaves
 * ShareResultCallback to finish the share. The chosen handler is kept in the dialog's pendingShare
 * so that callback can reach it later.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.IUserBase;
import org.cyritra.bloc.R;
import org.cyritra.bloc.third.BaseThird;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareContent2;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DialogUtils;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VideoUploadManager;

class RecordShareItemClickListener implements AdapterView.OnItemClickListener {
    final RecordShareDialog owner;
    
    RecordShareItemClickListener(RecordShareDialog dialog) {
        super();
        owner = dialog;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareContent2 item = owner.adapter.getShareItem(position);
        // Assumes every share item's callback is a BaseThird; its share type is set from the item
        // before any branch reads it.
        owner.pendingShare = (BaseThird) item.getShareCallback();
        owner.pendingShare.setShareType(item.getType());
        // The type 11 and type 6 paths close this progress dialog at once; on the upload path it
        // stays up until ShareResultCallback dismisses it.
        Dialog dialog = DialogUtils.showProgressDialog(owner.activity, null,
                owner.activity.getString(ResUtils.id(owner.activity, R.string.bloc_record_loading)));
        if (owner.shareContent != null) {
            if (owner.pendingShare.getShareType() == 11) {
                try {
                    // A failure to dismiss the progress dialog is printed and ignored, so the
                    // share still goes ahead.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                owner.dismiss();
                ShareContent qqZoneContent = new ShareContent();
                qqZoneContent.putExtra("video_path", owner.shareContent.getFilePath());
                qqZoneContent.putExtra("duration", owner.shareContent.getDuration());
                owner.pendingShare.share(qqZoneContent, owner.shareListener);
            } else if (owner.pendingShare.getShareType() == 6) {
                try {
                    dialog.dismiss();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
                owner.dismiss();
                // Type 6 reports to the dialog's callback before sharing, whereas the upload path
                // reports only after the server answers.
                if (owner.callback != null) {
                    owner.callback.onShareResult(owner.pendingShare, position);
                }
                ShareContent makeFriendContent = new ShareContent();
                makeFriendContent.setText(owner.shareContent.getTitle());
                makeFriendContent.setUrl(owner.shareContent.getCoverUrl());
                makeFriendContent.setImagePath(owner.shareContent.getCoverPath());
                makeFriendContent.putExtra("screen_id", owner.shareContent.getVideoId());
                makeFriendContent.putExtra("sdk_game", CommonUtils.getGameId());
                IUserBase userBase = BlocManager.userBase(owner.activity);
                String roleId = null;
                if (userBase != null) {
                    // Assumes the returned user base is a UserBase.
                    roleId = ((UserBase) userBase).getRoleId();
                }
                // A null or blank role id from the user base falls back to the roleId entry of
                // thirdConfig.
                if (NumberStringUtils.isBlank(roleId)) {
                    roleId = (String) owner.thirdConfig.get("roleId");
                }
                makeFriendContent.putExtra("rid", roleId);
                makeFriendContent.putExtra("finish", owner.isShareWithHd);
                owner.pendingShare.shareWithOptions(makeFriendContent, owner.shareListener, owner.thirdConfig,
                        owner.shareTitle, owner.shareParams, owner.shareText, owner.shareUrl, owner.thirdParams,
                        owner.shareTypes, owner.shareData);
            } else {
                String userData;
                // When floats are suppressed, the user data comes from thirdConfig's data entry
                // instead of BlocManager.
                if (!CommonUtils.floatSuppressed) {
                    userData = BlocManager.initBaseData(owner.activity);
                } else {
                    userData = (String) owner.thirdConfig.get("data");
                }
                
                VideoUploadManager.getInstance(owner.activity).requestPostRecord(owner.shareContent.getVideoId(),
                        CommonUtils.getGameId(), owner.shareContent.getTitle(), owner.shareContent.getCoverUrl(),
                        new ShareResultCallback(this, dialog, position), userData);
            }
        } else {
            // With no share content nothing is shared; the dialog closes and only the callback
            // hears of the tap.
            owner.dismiss();
            if (owner.callback != null) {
                owner.callback.onShareResult(owner.pendingShare, position);
            }
        }
    }
}
