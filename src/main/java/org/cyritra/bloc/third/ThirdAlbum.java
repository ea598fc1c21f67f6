/*
 * Share channel that saves a recorded video to the album instead of posting it. share reads a file
 * path from the content's extras, checks free storage and starts a background copy through
 * CopyFileTask, then reports success or failure to the listener straight away. createShareItems
 * adds one menu entry with id 11. The option-based entry point, the session check and the config
 * hook do nothing here.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareContent2;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.RecordUtil;
import org.cyritra.bloc.utils.ResUtils;

public class ThirdAlbum extends BaseThird {
    private OnShareListener shareListener;

    @Override
    public void shareWithOptions(ShareContent shareContent,
                                 OnShareListener onShareListener,
                                 Map<String, Object> map,
                                 String str,
                                 Map<String, String> map2,
                                 String str2,
                                 String str3,
                                 Map<String, String> map3,
                                 ArrayList<Integer> arrayList,
                                 ShareConfigResponse2 shareConfigResponse2) {
    }

    @Override
    public boolean isSessionValid() {
        return false;
    }

    public ThirdAlbum(Activity activity) {
        super(activity);
    }

    @Override
    void applyConfig(Map<String, Object> map) {
    }

    @Override
    public void share(ShareContent shareContent, OnShareListener onShareListener) {
        this.shareListener = onShareListener;
        // The path comes from the "video_path" extra, and the cast throws ClassCastException if
        // another type is stored there. onShareListener is called directly, so it must not be
        // null.
        String str = (String) shareContent.getExtra().get("video_path");
        if (NumberStringUtils.isBlank(str) || !FileUtils.isFile(str)) {
            onShareListener.onShareFailed(this.shareType, null);
        } else if (saveVideoToAlbum(str)) {
            onShareListener.onShareSucceed(this.shareType);
        } else {
            onShareListener.onShareFailed(this.shareType, null);
        }
    }

    private boolean saveVideoToAlbum(String str) {
        // The byte size is cast to int first and then divided twice by 1024, giving whole
        // megabytes rounded down. For example, 52,428,800 bytes gives 50, and a file under 1 MB
        // asks for 0 MB of free space.
        if (!FileUtils.isFile(str) || !RecordUtil.hasEnoughStorage((int) FileUtils.getFileSize(str) / 1024 / 1024)) {
            return false;
        }
        new Thread(new CopyFileTask(this, str)).start();
        return true;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public ArrayList<ShareContent2> createShareItems() {
        ArrayList<ShareContent2> createShareItems = super.createShareItems();
        // Id 11 marks the album entry among the share items. Its icon and title ids are resolved
        // through ResUtils.id before the resources are loaded.
        ShareContent2 item = new ShareContent2(11, this);
        item.setIcon(this.activity.getResources().getDrawable(ResUtils.id(this.activity,
                R.drawable.bloc_record_save_album)));
        item.setTitle(this.activity.getResources().getString(ResUtils.id(this.activity,
                R.string.bloc_record_save_album)));
        createShareItems.add(item);
        return createShareItems;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public List getShareItems() {
        return createShareItems();
    }
}
