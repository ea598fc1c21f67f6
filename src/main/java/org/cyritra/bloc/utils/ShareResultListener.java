/*
 * Handles the outcome of a share or save started by ShareRunnable. Share type 11 is a save to the
 * album and only shows a toast. Any other type is a share, which shows a toast and may notify
 * VideoUploadManager, depending on the item's counts. The failure and success callbacks always end
 * by releasing owner.shareUtil; the cancel callback releases it only for shares.
 */
package org.cyritra.bloc.utils;

import android.widget.Toast;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.log.Logger;

class ShareResultListener implements OnShareListener {
    final ShareRunnable owner;

    ShareResultListener(ShareRunnable shareRunnable) {
        this.owner = shareRunnable;
    }

    @Override
    public void onShareCancel(int shareType) {
        Logger.log("RecordShareUtil", "ShareResult: onShareCancel shareType = [" + shareType + "]");
        if (shareType == 11) {//保存
            Toast.makeText(owner.activity, ResUtils.id(owner.activity, R.string.bloc_record_save_album_failed), Toast.LENGTH_SHORT).show();
        } else {//分享
            Toast.makeText(owner.activity, ResUtils.id(owner.activity, R.string.bloc_record_share_cancel), Toast.LENGTH_SHORT).show();
            // Only a cancelled share of an item with a non-zero play count and a zero like count
            // calls requestUploadAuth, passing the play count as a string.
            if (owner.item.getPlayCount() != 0 && owner.item.getLikeCount() == 0) {
                // When CommonUtils.floatSuppressed is set, the payload is taken from the
                // runnable's parameter map under "data"; otherwise BlocManager.initBaseData builds
                // it.
                String data = CommonUtils.floatSuppressed ? (String) owner.paras.get("data") : BlocManager.initBaseData(owner.activity);
                VideoUploadManager.getInstance(owner.activity).requestUploadAuth(CommonUtils.getGameId(), String.valueOf(owner.item.getPlayCount()), null, data);
            }
            owner.shareUtil.release();
        }
    }

    @Override
    public void onShareFailed(int shareType, String error) {
        Logger.log("RecordShareUtil", "ShareResult: onShareFailed shareType = [" + shareType + "]");
        if (shareType == 11) {//保存
            Toast.makeText(owner.activity, ResUtils.id(owner.activity, R.string.bloc_record_save_album_failed), Toast.LENGTH_SHORT).show();
        } else {//分享
            // An empty error text falls back to the generic failure string; otherwise the reported
            // message is shown as it is.
            if (NumberStringUtils.isEmpty(error)) {
                Toast.makeText(owner.activity, ResUtils.id(owner.activity, R.string.bloc_record_share_failed), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner.activity, error, Toast.LENGTH_SHORT).show();
            }
            if (owner.item.getPlayCount() != 0) {
                // The fourth argument marks the outcome: 2 here on failure, 1 in onShareSucceed.
                VideoUploadManager.getInstance(owner.activity).requestVideoList(owner.item.getVideoId(), owner.item.getPlayCount(), shareType, 2, null);
            }
        }
        owner.shareUtil.release();
    }

    @Override
    public void onShareSucceed(int shareType) {
        Logger.log("RecordShareUtil", "ShareResult: onShareSucceed shareType = [" + shareType + "]");
        if (shareType == 11) {//保存
            Toast.makeText(owner.activity, ResUtils.id(owner.activity, R.string.bloc_record_save_album_succeed), Toast.LENGTH_SHORT).show();
        } else {//分享
            Toast.makeText(owner.activity, ResUtils.id(owner.activity, R.string.bloc_record_share_succeed), Toast.LENGTH_SHORT).show();
            // Set before the play-count check, so the item's share state becomes 1 even when no
            // request is sent.
            owner.item.setShareState(1);
            if (owner.item.getPlayCount() != 0) {
                VideoUploadManager.getInstance(owner.activity).requestVideoList(owner.item.getVideoId(), owner.item.getPlayCount(), shareType, 1, null);
            }
        }
        owner.shareUtil.release();
    }
}
