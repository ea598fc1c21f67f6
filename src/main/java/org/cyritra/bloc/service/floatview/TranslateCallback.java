/*
 * Receives a translation result and shows its target text as a short toast on the dictation
 * float's activity.
 */
package org.cyritra.bloc.service.floatview;

import android.widget.Toast;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.TranslateBean;

/**
 * 翻译回调
 */
class TranslateCallback implements CallBack {

    final VoiceDictateFloatView view;

    TranslateCallback(VoiceDictateFloatView view) {
        this.view = view;
    }

    /**
     * 显示翻译结果
     *
     * @param entry 翻译实体
     */
    public void showTranslation(TranslateBean entry) {
        Toast.makeText(view.activity2, entry.getTargetText(), android.widget.Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCall(Object data) {
        // The cast needs a TranslateBean, and showTranslation calls getTargetText on it directly,
        // so a non-null result is needed.
        showTranslation((TranslateBean) data);
    }

}
