/*
 * Floating panel for voice dictation that moves through four states: listening, converting, send
 * and retry. show2 starts recognition with a VoiceDictateCallback and a 5.5-second
 * ProgressCountDownTimer. The callback and the right button's click drive the state changes, and
 * the right button's current label decides what a click does. setRetryState and setConvertingState
 * skip their work while the label reads retry, so the panel leaves that state only through the
 * label changes made by setListeningState or setSendState.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.OnVoiceDictateListener;
import org.cyritra.bloc.utils.IflytekDictateHelper;
import org.cyritra.bloc.utils.ResUtils;

/**
 * 语音听写浮窗
 */
public class VoiceDictateFloatView extends BaseFloat implements View.OnClickListener {

    /**
     * Handed to BlocManager.initListening in show2; the same instance is reused for every session.
     */
    OnVoiceDictateListener dictateListener; // 语音听写控件接口
    private RelativeLayout recordingLayout; // 正在录制布局
    /**
     * Shared with ProgressCountDownTimer, which increments it on each tick, and reset to 0 by
     * resetTimer and by the callback's onResult.
     */
    int progressCount = 0; // 录制进度
    /**
     * 5500 ms in total at 50 ms per tick gives about 110 ticks; the first tick shows 5s.
     */
    private int timeoutMillis = 1000 * 5 + 500; // 倒计时总数值
    private int tickMillis = 50; // 倒计时递减值
    private CountDownTimer progressTimer; // 录音进度时间
    /**
     * The right button's text doubles as the state marker: onClick and the state setters compare
     * against these three labels.
     */
    private String retryLabel = "重试"; // 重试字样
    private String doneLabel = "说完了"; // 说完了字样
    private String sendLabel = "发送"; // 发送字样

    ProgressBar recordingProgress; // 时间进度
    private LinearLayout recordedLayout; // 录制完成布局
    TextView contentText; // 语音内容
    private TextView leftText; // 左侧按钮
    private TextView rightText; // 右侧按钮

    TextView timeText; // 计时

    private LinearLayout convertingLayout; // 正在转换布局
    private ImageView convertingIcon; // 执行转换图标
    /**
     * Text shown in retry state; VoiceDictateCallback replaces it briefly with the engine's error
     * message.
     */
    String errorMessage = "转换失败，请重试"; // 错误提示

    Activity activity2; // 上下文对象

    /**
     * 初始化
     */
    public VoiceDictateFloatView(Activity activity) {
        super(activity);
        Log.d("Bloc.VoiceFloatView", "VoiceDictateFloatView");
        dictateListener = new VoiceDictateCallback(this);
        activity2 = activity;
        // The timer starts here, and startTimer only creates one while the field is null, so a
        // later show2 keeps this timer unless resetTimer ran in between.
        startTimer();
    }

    /**
     * 设置布局可见性
     *
     * @param ll_recording           正在录制布局
     * @param ll_recorded            已录制布局
     * @param ll_record_converting   正在语音转换布局
     */
    final void setLayoutVisibility(int ll_recording, int ll_recorded, int ll_record_converting) {
        Log.d("Bloc.VoiceFloatView", "setLlytVisibility");
        // Each layout is null-checked, so calls made before initViews has found the layouts just
        // skip them.
        if (recordingLayout != null) {
            recordingLayout.setVisibility(ll_recording);
        }
        if (recordedLayout != null) {
            recordedLayout.setVisibility(ll_recorded);
        }
        if (convertingLayout != null) {
            convertingLayout.setVisibility(ll_record_converting);
        }
    }

    /**
     * 正在录制状态刷新
     */
    private void setListeningState() {
        // Restores the white done label and enables the button; with setSendState, it is one of
        // the two setters that replace a retry label.
        rightText.setTextColor(Color.parseColor("#ffffff"));
        rightText.setText(doneLabel);
        rightText.setEnabled(true);
    }

    /**
     * 重试状态刷新
     */
    final void setRetryState() {
        Log.d("Bloc.VoiceFloatView", "setRetryState");
        // The guard stops a repeated error from calling stopListening again and from overwriting
        // the message already shown.
        if (!rightText.getText().equals(retryLabel)) {
            rightText.setText(retryLabel);
            rightText.setEnabled(true);
            rightText.setTextColor(Color.parseColor("#dbbc16"));
            contentText.setText(errorMessage);
            setLayoutVisibility(View.GONE, View.VISIBLE, View.GONE);
            BlocManager.stopListening();
        }
    }

    /**
     * 正在转换状态刷新
     */
    final void setConvertingState() {
        Log.d("Bloc.VoiceFloatView", "setConvertingState");
        // While in retry, a late end of speech or a done click leaves the retry layout in place.
        if (!rightText.getText().equals(retryLabel)) {
            rightText.setEnabled(false);
            rightText.setTextColor(Color.GRAY);
            setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE);
            startRotateAnimation();
        }
    }

    /**
     * 发送状态刷新
     */
    final void setSendState() {
        Log.d("Bloc.VoiceFloatView", "setSendState");
        rightText.setText(sendLabel);
        rightText.setEnabled(true);
        rightText.setTextColor(Color.parseColor("#dbbc16"));
        setLayoutVisibility(View.GONE, View.VISIBLE, View.GONE);
        // Stops recognition and the countdown once text is available, so the panel waits for send
        // or cancel.
        BlocManager.stopListening();
        resetTimer();
    }

    /**
     * 启动录制时间更新
     */
    private void startTimer() {
        try {
            if (progressTimer == null) {
                // A timer is only created when none exists; a running timer is left alone rather
                // than restarted.
                progressTimer = new ProgressCountDownTimer(this, timeoutMillis, tickMillis);
                progressTimer.start();
            }
        } catch (Exception e) {
            progressTimer = null;
        }
    }

    /**
     * 重置计时
     */
    final void resetTimer() {
        try {
            Log.d("Bloc.VoiceFloatView", "resetTimer");
            // The timer is cancelled and dropped so the next startTimer builds a fresh 5.5-second
            // countdown; an exception along the way also just drops the reference.
            progressCount = 0;
            recordingProgress.setProgress(0);
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
        } catch (Exception e) {
            progressTimer = null;
        }
    }

    @Override
    protected void initViews() {
        Log.d("Bloc.VoiceFloatView", "initView");
        recordedLayout = (LinearLayout) findView(R.id.ll_recorded); // 已录制布局
        recordingLayout = (RelativeLayout) findView(R.id.rl_recording); // 正在录制布局
        convertingLayout = (LinearLayout) findView(R.id.ll_record_converting); // 正在转换布局
        recordingProgress = (ProgressBar) findView(R.id.pb_recording); // 进度
        contentText = (TextView) findView(R.id.tv_content); // 内容
        // Clears any text left in the inflated layout so the panel starts empty.
        contentText.setText("");
        leftText = (TextView) findView(R.id.tv_left); // 左侧按钮
        rightText = (TextView) findView(R.id.tv_right); // 右侧按钮

        timeText = (TextView) findView(R.id.tv_time); // 计时

        convertingIcon = (ImageView) findView(R.id.iv_converting); // 正在转换图标
        setClickListener(leftText, this);
        setClickListener(rightText, this);
        // The panel starts in listening state: white done label, enabled.
        setListeningState();

        super.initViews();
    }

    /**
     * 获取视图
     */
    @Override
    View createView() {
        Log.d("Bloc.VoiceFloatView", "getShowView");
        return View.inflate(activity2, ResUtils.id(activity2, R.layout.bloc_voice_dictate_float_view), null);
    }

    @Override
    public void show2() {
        Log.d("Bloc.VoiceFloatView", "show");
        super.show2();
        // Each show restarts in the recording layout with an empty bar before recognition starts.
        setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE);
        recordingProgress.setProgress(0);
        // Listening is set up on each show because hide destroys it.
        BlocManager.initListening(activity2, dictateListener);
        startTimer();
    }

    /**
     * 隐藏视图时完成的操作
     */
    @Override
    public void hide() {
        try {
            super.hide();
            Log.d("Bloc.VoiceFloatView", "hide");
            // Cancels and then destroys the recognizer; show2 sets up a new one. Every cleanup
            // error is only printed.
            BlocManager.cancelListening();
            BlocManager.destroyListening();
            contentText.setText("");
            // Puts the done label back so the next show2 starts in listening state with the retry
            // guard cleared.
            setListeningState();
            resetTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 正在转换图标旋转动画
     */
    public void startRotateAnimation() {
        // The animation resource id is resolved through ResUtils, and the linear interpolator
        // gives a constant-speed rotation.
        Animation rotAnim = AnimationUtils.loadAnimation(activity2, ResUtils.id(activity2, R.anim.bloc_voice_dictate_rotate));
        LinearInterpolator lin = new LinearInterpolator();
        rotAnim.setInterpolator(lin);
        if (rotAnim != null) {
            convertingIcon.startAnimation(rotAnim);// 开始动画
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("Bloc.VoiceFloatView", "onClick");
        // View ids are compared against ids resolved through ResUtils, the same way the layout was
        // inflated.
        if (v.getId() == ResUtils.id(activity2, R.id.tv_left)) {
            // The left button cancels: it closes the panel and counts a cancel.
            hide();
            BlocManager.voiceDictateCount("cancel", "1");
        } else if (v.getId() == ResUtils.id(activity2, R.id.tv_right)) {
            // The right button's action is chosen by its current label, not by a separate state
            // field.
            String rightLabel = rightText.getText().toString();
            if (rightLabel.equals(doneLabel)) {//说完了
                BlocManager.stopListening();
                // The timer is reset before the converting state, so no tick runs during
                // conversion.
                resetTimer();
                setConvertingState();
            } else if (rightLabel.equals(sendLabel)) {//发送
                // Empty text cannot be sent and switches to retry instead.
                if (TextUtils.isEmpty(contentText.getText())) {
                    setRetryState();
                } else {
                    // Read before hide, which clears contentText.
                    String content = contentText.getText().toString().trim();
                    // 翻译
                    BlocManager.translate(activity2, content, new TranslateCallback(this));
                    // The global listener gets the trimmed text here, at send time, not when
                    // recognition returned it.
                    if (IflytekDictateHelper.globalListener != null) {
                        IflytekDictateHelper.globalListener.onResult(content);
                    }
                    hide();//发送后关闭窗口
                }
            } else if (rightLabel.equals(retryLabel)) {//重试
                // Retry restarts recognition without setting it up again, then restores the
                // recording layout, a fresh countdown and the done label.
                BlocManager.startListening();
                contentText.setText("");
                setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE);
                recordingProgress.setProgress(0);
                startTimer();
                setListeningState();
            }
        }
    }
}
