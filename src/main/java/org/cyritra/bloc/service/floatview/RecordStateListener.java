/*
 * Maps screen-recorder state events onto the record float's UI. onPrepared shows the recording
 * state, and onFinish switches to a handling state with the stop button disabled. Cancel, file
 * completion and errors return the float to idle with the stop button enabled. A blank error
 * message also marks recording as unsupported for the current user.
 */
package org.cyritra.bloc.service.floatview;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.interfaces.OnRecordStateChangeListener;
import org.cyritra.bloc.ui.dialog.RecordVideoDialog;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.TimeUtils;

/**
 * 录屏状态监听
 */
class RecordStateListener implements OnRecordStateChangeListener {

    final RecordFloatView floatView;

    RecordStateListener(RecordFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onCancle() {
        floatView.showIdle();
        floatView.enableStopButton();
    }

    @Override
    public void onError(String errorMsg) {
        // A non-blank message is only shown as a toast; the blank case is treated as recording not
        // being supported.
        if (!NumberStringUtils.isBlank(errorMsg)) {

            Toast.makeText(floatView.activity, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(floatView.activity, ResUtils.id(floatView.activity, R.string.bloc_record_error_not_support), Toast.LENGTH_SHORT).show();
            //录屏失败标记为不支持
            floatView.hide();
            RecordVideoDialog.getInstance(floatView.activity).dismiss();
            RecordVideoDialog.releaseInstance();

            // Writes "0" to a per-user file under the storage root, keyed by
            // CommonUtils.getUserKey, overwriting any earlier value.
            String path = StoragePaths.Dirs.root + "record_support_" + CommonUtils.getUserKey(floatView.activity);
            FileUtils.writeString(path, "0", false);
        }
        floatView.showIdle();
        floatView.enableStopButton();
    }

    @Override
    public void onFileFinish(int recordStatus) {
        // Marks the dot as visible on the record float; among these events only onFileFinish sets
        // it.
        floatView.mineDotVisible = true;
        floatView.showIdle();
        floatView.enableStopButton();
    }

    @Override
    public void onFinish(String videoPath) {
        // Stays disabled until a later cancel, file-finish or error event enables the button
        // again.
        floatView.disableStopButton();
        floatView.showHandling();
    }

    @Override
    public void onPrepared() {
        floatView.showRecording();
        floatView.enableStopButton();
    }

    @Override
    public void onTimeUpdate(int seconds) {
        floatView.timeText.setText(TimeUtils.formatDuration(seconds));
    }

}
