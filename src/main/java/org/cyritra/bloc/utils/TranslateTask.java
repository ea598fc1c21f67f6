/*
 * Posts text for translation on a background thread. The source language is supplied by the
 * caller, and the target language is read from the stored language setting. The returned
 * TranslateBean goes to the callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.TranslateBean;
import org.cyritra.bloc.usercenter.util.CacheUtil;

final class TranslateTask extends AsyncTask<Object, Object, TranslateBean> {

    final String sourceText;
    final Context context;
    final String sourceLanguage;
    final CallBack callback;

    TranslateTask(String sourceText
            , Context context
            , String sourceLanguage
            , CallBack callback){
        this.sourceText = sourceText;
        this.context = context;
        this.sourceLanguage = sourceLanguage;
        this.callback = callback;

    }

    @Override
    protected TranslateBean doInBackground(Object[] a) {
        TranslateBean result = null;
        // The connection uses CommonUtils.appContext. The field context is only used to look up
        // the target language.
        ConnectionUtil connectionUtil = CommonUtils.getConnectionUtil(CommonUtils.appContext);
        // The target language is lowercased before sending, so EN becomes en.
        result = connectionUtil.post(TranslateBean.class,
                ApiUrls.ApiEndpoint.TRANSLATE_GOOGLE_URL.getFullUrl()
                , 1
                , "sourceText",sourceText
                , "targetLanguage", CacheUtil.getLanguage(context).toLowerCase()
                , "sourceLanguage",sourceLanguage);
        return result;
    }

    @Override
    protected void onPostExecute(TranslateBean result) {
        super.onPostExecute(result);
        // A null result still reaches the callback when one exists.
        if (callback != null) {
            callback.onCall(result);
        }
    }
}
