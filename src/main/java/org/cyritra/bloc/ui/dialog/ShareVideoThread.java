package org.cyritra.bloc.ui.dialog;

import android.app.Dialog;

import java.io.File;

import org.cyritra.bloc.R;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.ResUtils;

/**
 * Copies the cover, fetched into the cache by its URL, to the record's cover path, then opens the
 * detail page or reports failure.
 */
class ShareVideoThread extends Thread {
    final RecordVideoDialog dialog;
    final Dialog progressDialog;
    final File file;
    final RecordData record;
    final int position;

    ShareVideoThread(final RecordVideoDialog dialog, final File file, final RecordData record, final int position, final Dialog progressDialog) {
        this.dialog = dialog;
        this.file = file;
        this.record = record;
        this.position = position;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // The covers' folder is there only once this device has recorded.
        this.file.getParentFile().mkdirs();
        if (FileUtils.copyFile(CacheUtil.getCachePath(this.record.getCoverUrl()), this.file.getPath())) {
            // Called from this worker thread, so startDetailPage and showToast must post to the UI
            // thread if they touch views.
            this.dialog.startDetailPage(this.position);
        } else {
            this.dialog.showToast(this.dialog.activity.getResources().getString(ResUtils.id(this.dialog.activity, R.string.bloc_record_share_failed)));
        }
        // The loading flag is cleared on both outcomes so the next share can start.
        this.dialog.loading = false;
        // The progress dialog may already be gone or detached; a failure there is logged instead
        // of killing the thread.
        try {
            this.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
