/*
 * Receives speech-recognition events for the dictation float and turns them into UI state changes,
 * forwarding most events to IflytekDictateHelper.globalListener when one is set. Speech start
 * shows the recording layout, and speech end stops the timer and shows converting. A non-empty
 * result fills the text and switches to send, and errors either close the float or show retry.
 */
package org.cyritra.bloc.service.floatview;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.interfaces.OnVoiceDictateListener;
import org.cyritra.bloc.utils.IflytekDictateHelper;

/**
 * 语音听写回调
 */
class VoiceDictateCallback implements OnVoiceDictateListener {

    final VoiceDictateFloatView view;

    VoiceDictateCallback(VoiceDictateFloatView view) {
        this.view = view;
    }

    // 初始化成功
    @Override
    public void onInitSuccess() {
        Log.d("Bloc.VoiceFloatView", "onInitSuccess");
        if (IflytekDictateHelper.globalListener != null) {
            IflytekDictateHelper.globalListener.onInitSuccess();
        }
    }

    // 初始化错误
    @Override
    public void onInitFailed(String msg) {
        Log.d("Bloc.VoiceFloatView", "onInitFailed:" + msg);
        if (IflytekDictateHelper.globalListener != null) {
            IflytekDictateHelper.globalListener.onInitFailed(msg);
        }
    }

    // 会话开始
    @Override
    public void onBeginOfSpeech() {
        Log.d("Bloc.VoiceFloatView", "onBeginOfSpeech");
        view.setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE);
        if (IflytekDictateHelper.globalListener != null) {
            IflytekDictateHelper.globalListener.onBeginOfSpeech();
        }
    }

    // 音量改变
    @Override
    public void onVolumeChanged(int volume, byte[] data) {
    }

    // 识别成功
    @Override
    public void onResult(String recognizerResult) {
        // The result is not forwarded here; the float passes it to globalListener only when the
        // user presses send.
        Log.d("Bloc.VoiceFloatView", "onResult:" + recognizerResult);
        view.progressCount = 0; // 最后倒计时置0
        // An empty result closes the float instead of offering empty text to send.
        if (!TextUtils.isEmpty(recognizerResult)) {
            // 显示文本
            String text = recognizerResult;
            view.contentText.setText(text);
            view.setSendState();
            BlocManager.voiceDictateCount("success", "1");
        } else {
            view.hide();
        }
    }

    // 会话结束
    @Override
    public void onEndOfSpeech() {
        Log.d("Bloc.VoiceFloatView", "onEndOfSpeech");
        // The countdown is cancelled before the converting state, so ticks stop advancing the bar
        // during conversion.
        view.resetTimer();
        view.setConvertingState();
        if (IflytekDictateHelper.globalListener != null) {
            IflytekDictateHelper.globalListener.onEndOfSpeech();
        }
    }

    // 会话发生错误
    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.d("Bloc.VoiceFloatView", "onError errorCode:" + errorCode + ",errorMsg:" + errorMsg);
        // This code closes the float silently: no retry state, failure count or forwarding.
        if (errorCode == StoragePaths.RequestCode.codeOne) {
            // 该错误码时直接关闭语音听写浮窗
            view.hide();
        } else {
            // errorMessage holds the engine's message only for setRetryState, which copies it into
            // contentText, and is then restored so later retries show the default text. If the
            // button already reads retry, setRetryState does nothing and this message is not
            // shown.
            view.errorMessage = errorMsg;
            view.setRetryState();
            view.errorMessage = "转换失败，请重试";
            BlocManager.voiceDictateCount("failed", "1");
            if (IflytekDictateHelper.globalListener != null) {
                IflytekDictateHelper.globalListener.onError(errorCode, errorMsg);
            }
        }
    }

    @Override
    public void onEvent(int eventType, int isLast, int eventData, Bundle params) {
    }

}
