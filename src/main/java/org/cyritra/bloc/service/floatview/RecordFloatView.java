/*
 * Record controls float: the constructor asks VideoUploadManager to initRecord with a
 * RecordConfigCallback, and initViews finds the start, stop, time and dot views and routes taps
 * through onClickView. Start hands a new RecordStateListener to the RecordUtil instance before
 * start2. showIdle, showRecording and showHandling switch the views between the idle, recording
 * and saving states, and the enable methods toggle the stop button. mineDotVisible keeps the dot's
 * state across showIdle calls until the mine button clears it.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.dialog.RecordSettingDialog;
import org.cyritra.bloc.ui.dialog.RecordVideoDialog;
import org.cyritra.bloc.utils.RecordUtil;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.TimeUtils;
import org.cyritra.bloc.utils.VideoUploadManager;

/**
 * The record float: its record button has RecordUtil record the screen, its stop button ends the
 * recording (the time shows beside it), "mine" opens the record list, where a dot tells of a new
 * recording, and the settings button the record settings. The recording settings are fetched
 * from the server when the float is made.
 */
public class RecordFloatView extends BaseFloat {
    TextView timeText;
    /**
     * showIdle redraws the dot from this flag, so it is the state that must be changed, not only
     * the view.
     */
    boolean mineDotVisible;
    private View startButton;
    private View stopButton;
    private View mineDot;

    public RecordFloatView(Activity activity) {
        super(activity);
        VideoUploadManager.getInstance(activity).initRecord(new RecordConfigCallback(this));
    }

    @Override
    View createView() {
        return View.inflate(activity, ResUtils.id(activity, R.layout.bloc_record_float_view), null);
    }

    @Override
    protected void initViews() {
        // Must run first: it sets up dragging on the root before the buttons get their click
        // listeners.
        super.initViews();
        startButton = findView(R.id.bloc_record_float_start);
        stopButton = findView(R.id.bloc_record_float_stop);
        timeText = (TextView) findView(R.id.bloc_record_float_time);
        mineDot = findView(R.id.bloc_record_float_dot);
        setClickListener(startButton, this);
        setClickListener(stopButton, this);
        setClickListener(findView(R.id.bloc_record_float_mine), this);
        setClickListener(findView(R.id.bloc_record_float_setting), this);
        // Every float starts idle, so the dot follows mineDotVisible from the start.
        showIdle();
    }

    @Override
    protected void onClickView(View v) {
        if (v == startButton) {
            RecordUtil recorder = RecordUtil.getInstance(activity);
            // A new listener is set before each start so that the state callbacks of this
            // recording reach this float.
            recorder.setOnRecordStateChangeListener(new RecordStateListener(this));
            recorder.start2(activity);
        } else if (v == stopButton) {
            RecordUtil.getInstance(activity).stop(0);
        } else if (v.getId() == ResUtils.id(activity, R.id.bloc_record_float_mine)) {
            mineDotVisible = false;
            mineDot.setVisibility(View.GONE);
            RecordVideoDialog.getInstance(activity).show();
        } else if (v.getId() == ResUtils.id(activity, R.id.bloc_record_float_setting)) {
            new RecordSettingDialog(activity).show();
        }
    }

    void showIdle() {
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        mineDot.setVisibility(mineDotVisible ? View.VISIBLE : View.GONE);
    }

    void showRecording() {
        startButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        // The time resets to a zero duration each time recording starts.
        timeText.setText(TimeUtils.formatDuration(0));
    }

    /**
     * The recording is being saved.
     */
    void showHandling() {
        // Only the text changes; the stop button and the time view keep the visibility that
        // showRecording gave them.
        timeText.setText(ResUtils.id(activity, R.string.bloc_record_handling));
    }

    void enableStopButton() {
        stopButton.setEnabled(true);
    }

    void disableStopButton() {
        stopButton.setEnabled(false);
    }
}
