/*
 * Adapts recognizer callbacks for IflytekDictateHelper: each event is logged and passed on to the
 * helper's current listener when one is set. Errors with codes 7001, 2001 and 3001 are replaced by
 * StoragePaths.RequestCode values and fixed user-facing messages, results are cut to 20
 * characters, and outcomes are counted through BlocManager.voiceDictateCount. Volume and generic
 * events are ignored.
 */
package org.cyritra.bloc.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.interfaces.OnVoiceDictateListener;

class IflytekDictateListener implements OnVoiceDictateListener
{
    final IflytekDictateHelper owner;

    IflytekDictateListener(IflytekDictateHelper owner)
    {
        this.owner = owner;
    }

    @Override
    public void onBeginOfSpeech()
    {
        Log.d("Bloc.IflytekUtils", "onBeginOfSpeech");
        if(owner.listener != null)
            owner.listener.onBeginOfSpeech();
    }

    @Override
    public void onEndOfSpeech()
    {
        Log.d("Bloc.IflytekUtils", "onEndOfSpeech");
        if(owner.listener != null)
            owner.listener.onEndOfSpeech();
    }

    @Override
    public void onInitFailed(String errorMsg)
    {
        Log.d("Bloc.IflytekUtils", "onInitFailed:" + errorMsg);
        if(owner.listener != null)
            owner.listener.onInitFailed(errorMsg);
    }

    @Override
    public void onInitSuccess()
    {
        Log.d("Bloc.IflytekUtils", "onInitSuccess");
        if(owner.listener != null)
            owner.listener.onInitSuccess();
    }

    @Override
    public void onError(int errorCode, String errorMsg)
    {
        Log.d("Bloc.IflytekUtils", "onError errorCode:" + errorCode + " errorMsg," + errorMsg);
        // Each listed code gets a replacement code and message; any other code is forwarded with
        // its message unchanged.
        if(owner.listener != null)
        {
            if (errorCode == 7001)// 没有读到
            {
                errorCode = StoragePaths.RequestCode.codeOne;
                errorMsg = "未识别到语音";
                owner.listener.onError(errorCode , errorMsg);
            }
            else if (errorCode == 2001)// 网络出现问题
            {
                errorCode = StoragePaths.RequestCode.codeTwo;
                errorMsg = "网络连接失败，请检查网络并重试";
                owner.listener.onError(errorCode , errorMsg);
            }
            else if (errorCode == 3001)// 麦克风未开启
            {
                errorCode = StoragePaths.RequestCode.codeThree;
                errorMsg = "麦克风权限未开启，请检查您的麦克风权限";
                owner.listener.onError(errorCode , errorMsg);
            }
            else
            {
                owner.listener.onError(errorCode , errorMsg);
            }
        }
        // The failure is counted for every error, even when no listener is registered.
        BlocManager.voiceDictateCount("failed", "1");
    }

    @Override
    public void onResult(String line)
    {
        Log.d("Bloc.IflytekUtils", "onResult:" + line);
        if(!TextUtils.isEmpty(line))
        {
            // Results longer than 20 characters keep their first 20, so a 25-character sentence
            // loses its last 5.
            if(line.length() > 20)
                line = line.substring(0, 20);
            if(owner.listener != null)
                owner.listener.onResult(line);
            // Only non-empty results count as a success; a null or empty result reaches the
            // listener as "" and is not counted.
            BlocManager.voiceDictateCount("success", "1");
        }
        else if(owner.listener != null)
            owner.listener.onResult("");
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data)
    {
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle params)
    {
    }
}
