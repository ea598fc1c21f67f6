/*
 * Bridges Unity scripts to the YayaLiteIM voice SDK. A shared instance forwards recording,
 * playback and text-to-speech requests, and its listener callbacks send results back to a Unity
 * GameObject as JSON strings through UnitySendMessage. audioTools_Init must run first, because it
 * stores the target GameObject name and fetches the SDK instance. Until then each request method
 * does nothing, and those with a result return false or -1. Recording success and recording errors
 * both go to Unity's onRecordCompleteNotify, playback completion goes to
 * onPlayAudioCompleteNotify, and synthesis results go to SynthesizeSentenceEndResp.
 */
package com.prinodor.realtime.voice.u3d.api;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.google.gson.Gson;
import com.prinodor.realtime.voice.u3d.api.event.AudioToolsInitEvent;
import com.prinodor.realtime.voice.u3d.api.mode.PlayAudioCompleteNotify;
import com.prinodor.realtime.voice.u3d.api.mode.RecordCompleteNotify;
import com.yunva.extension.LiteIm;
import com.yunva.extension.YayaLiteIM;
import com.yunva.extension.audio.play.PlayListener;
import com.yunva.extension.audio.record.RecordListener;
import com.yunva.extension.bean.RichMessage;
import com.yunva.extension.bean.TextMessage;
import com.yunva.extension.bean.VoiceMessage;

public class YvAudioToolsUnity3dExtension implements LiteIm.OnMessageNotifyListener,PlayListener,RecordListener
{
	/**
	 * Assigned only in audioTools_Init.
	 */
	private String TAG;
	
    private static YvAudioToolsUnity3dExtension yvAudioToolsUnity3dExtension;
	  
	private YayaLiteIM yayaLiteIM;
    
	/**GameObjectName，Unity的GameObjectName**/
	private String gameObjectName;

	public YvAudioToolsUnity3dExtension() 
	{
	}
	
	/**
	 * 获取YvAudioToolsUnity3dExtension实例。
	 * @return
	 */
	public static YvAudioToolsUnity3dExtension getInstance() 
	{
		// Created on the first call and returned unchanged by later calls; instances built with
		// the public constructor do not share this state.
		if (yvAudioToolsUnity3dExtension == null) {
			yvAudioToolsUnity3dExtension = new YvAudioToolsUnity3dExtension();
		}
		return yvAudioToolsUnity3dExtension;
	}
	
	/**
	 * @param gameObjectName
	 */
	public void audioTools_Init(String gameObjectName) 
	{
		TAG = "Unity_Android";
		
		Log.i(TAG, "audioTools_Init");
		
		// Every callback below addresses its UnitySendMessage to this name, so Init must run
		// before any recording, playback or synthesis is started.
		this.gameObjectName = gameObjectName;

        // The SDK getter's result is cast to YayaLiteIM; the null checks in every request method
        // depend on this assignment having run.
        yayaLiteIM = (YayaLiteIM) YayaLiteIM.getInstance();
        
	}
	
	/**SDK初始化完成回调 用于audiotool**/
	public void onAudioToolsInitEventMainThread(AudioToolsInitEvent audioToolsInitEvent)
	{
	}
	
	/**
	 * 开始录音（时长参数不被使用）
	 * @param storeDataFilePath
	 * @param minMillseconds
	 * @param maxMillseconds
	 */
	public  void audioTools_startRecord(String storeDataFilePath,int minMillseconds,int maxMillseconds)
	{
		// minMillseconds and maxMillseconds are not passed on, and the start result is only
		// logged, not returned.
		if (yayaLiteIM != null) {
			boolean ret = yayaLiteIM.startVoiceRecord(storeDataFilePath, this,"ext");
			Log.i(TAG, "audioTools_startRecord:ret="+ret);
		}

	}
	
	public boolean audioTools_startRecord(String storeDataFilePath)
	{
		boolean result = false;
		if (yayaLiteIM != null) 
		{
			// Behaves like audioTools_startRecord(storeDataFilePath, 1).
			result = yayaLiteIM.startVoiceRecord(storeDataFilePath, 1,this,"ext");
			Log.i(TAG, "audioTools_startRecord:ret="+result);
		}
		return result;
	}
	
	/**
	 * 开始录音
	 * @param storeDataFilePath  文件存储路径 "{存储路径}/{文件名}"
	 * @param speech 
	 * @return
	 */
	public  boolean audioTools_startRecord(String storeDataFilePath,int speech)
	{
		boolean result = false;
		if (yayaLiteIM != null) 
		{
			// speech is forwarded unchanged, and the tag "ext" is passed as on every
			// startVoiceRecord call here.
			result = yayaLiteIM.startVoiceRecord(storeDataFilePath, speech,this,"ext");
			
			Log.i(TAG, "audioTools_startRecord:ret="+result);
		}
		
		return result;
	}
	

	//停止录音
	public void audioTools_stopRecord()
	{
		if (yayaLiteIM != null) 
		{
			// The stop result is logged but not returned to the caller.
			boolean ret = yayaLiteIM.stopVoiceRecord();
			Log.i(TAG, "audioTools_stopRecord:ret="+ret);
		}
	}
	
	//获取当前录音状态
	public boolean audioTools_isRecording()
	{

		 boolean ret = false;
		 
		 if (yayaLiteIM != null) 
		 {
			 ret = yayaLiteIM.isRecording();
		 }
		 
		 return ret;
	}
	
	/**播放音频**/
	public int audioTools_playAudio(String  filePath)
	{
		// -1 means Init has not run; 0 only means the request was handed to the SDK, since
		// startPlayVoice's outcome is not checked.
		int resut = -1;
		if (yayaLiteIM != null) {
			Log.i(TAG, "audioTools_playAudio");
			yayaLiteIM.startPlayVoice(filePath,this);
			resut = 0;
		}
		
		return resut;
	}
	
	/**播放在线音频**/
	public int audioTools_playOnlineAudio(String fileUrl)
	{
		int resut = -1;
		if (yayaLiteIM != null) {
			Log.i(TAG, "audioTools_playOnlineAudio");
			Log.i(TAG, "fileUrl:"+fileUrl);
			// The second argument is passed as null; the return value follows the same rule as
			// audioTools_playAudio.
			yayaLiteIM.startPlayVoiceByUrl(fileUrl,null,this);
			resut = 0;
		}
		
		return resut;
	}
	
	/**停止播放音频**/
	public void audioTools_stopPlayAudio()
	{
		if (yayaLiteIM != null) {
			yayaLiteIM.stopPlayVoice();
		}
	}
	
	/**获取播放状态**/
	public boolean audioTools_isPlaying()
	{
		boolean ret = false;
		if (yayaLiteIM != null) {
			Log.i(TAG, "audioTools_isPlaying");
			 ret = yayaLiteIM.isPlaying();
		}
		
		return ret;
	}
	
	/**文本转语音**/
	public void TextSendind(String text, String per)
	{
		if (yayaLiteIM != null) {
			Log.i(TAG, "TextSendind text=" + text + ",per=" + per);
             // This object is passed as the listener, and the synthesis result comes back through
             // onTextVoiceMeassage.
             yayaLiteIM.TextSendind(text, per, this);
		}
	}
	
	      //录音状态回调函数
			private final String RESP_METHOD_AudioTools_onRecordCompleteNotify = "onRecordCompleteNotify";
			
		   //播放音频完成回调
			private final String RESP_METHOD_AudioTools_onPlayAudioCompleteNotify = "onPlayAudioCompleteNotify";
			
			//合成语音回调
			private final String RESP_METHOD_AudioTools_SynthesizeSentenceEndResp = "SynthesizeSentenceEndResp";
			
			
			/**
			 * Success path. It sends result 0, an empty msg, the file path and the duration. The
			 * url, text and ext arguments are not forwarded to Unity.
			 */
			@Override
			public void onRecordFinish(String filePath, long voiceDuration, String url, String text, String ext) {

				
				Log.d(TAG, "onRecordFinish filePath:" + filePath+",voiceDuration:"+voiceDuration);
				
				RecordCompleteNotify  rNotify = new RecordCompleteNotify();
				
				rNotify.setResult(0);
				
				rNotify.setMsg("");
				
				rNotify.setFilePath(filePath);
				
				// The long duration is narrowed to int, so values up to 2147483647 pass through
				// unchanged.
				rNotify.setVoiceDuration((int)voiceDuration);
				
				UnityPlayer.UnitySendMessage(gameObjectName, RESP_METHOD_AudioTools_onRecordCompleteNotify, new Gson().toJson(rNotify));
			}


			/**
			 * Failures reuse onRecordCompleteNotify with an empty path and zero duration, so Unity
			 * tells them apart from success by the result field.
			 */
			@Override
			public void onRecordException(final int result,final String msg) {
				
				Log.d(TAG, "onRecordException result=" + result+",msg="+msg);
				
				RecordCompleteNotify  rNotify = new RecordCompleteNotify();
				
				// SDK codes -101, -106 and 0 are all reported as 214, and any other code passes
				// through unchanged; for example, -102 stays -102.
				if (result == -101) {
					rNotify.setResult(214);
				}else if (result == -106) {
					rNotify.setResult(214);
				}else if (result == 0) {
					rNotify.setResult(214);
				}else {
					rNotify.setResult(result);
				}
				
				rNotify.setMsg(msg);
				
				rNotify.setFilePath("");
				
				rNotify.setVoiceDuration(0);
				
				UnityPlayer.UnitySendMessage(gameObjectName, RESP_METHOD_AudioTools_onRecordCompleteNotify, new Gson().toJson(rNotify));
			}

			@Override
			public void onRecordStart() {
				Log.d(TAG, "onRecordStart");
			}
			
			@Override
			public void onRichMessage(final RichMessage msg) 
			{

			}

			@Override
			public void onTextMessage(final TextMessage msg) 
			{
			}
			
			@Override
			public void onTextVoiceMeassage(final String result,final String msg,final String voiceUrl)
			{
				Log.i(TAG, "TextSendind onTextVoiceMeassage");
				
				// result is inserted without quotes, so a digit string forms a JSON number: result
				// "0", msg "ok" and voiceUrl "u" give {"result":0,"msg":"ok","voiceUrl":"u"}.
				String msgJson = "{\"result\":"+result+",\"msg\":\""+msg+"\",\"voiceUrl\":\""+voiceUrl+"\"}";
				
				UnityPlayer.UnitySendMessage(gameObjectName, RESP_METHOD_AudioTools_SynthesizeSentenceEndResp, msgJson);
			}

			@Override
			public void onVoiceMessage(VoiceMessage msg) 
			{

			}
			
			/**
			 * Playback completion always reports result 0 with an empty msg.
			 */
			@Override
			public void onPlayComplete() 
			{
				Log.d(TAG, "onPlayComplete");
				
				PlayAudioCompleteNotify pNotify = new PlayAudioCompleteNotify();
				
				pNotify.setResult(0);
				
				pNotify.setMsg("");
				
				UnityPlayer.UnitySendMessage(gameObjectName, RESP_METHOD_AudioTools_onPlayAudioCompleteNotify, new Gson().toJson(pNotify));
			}

			/**
			 * Playback errors are only logged, and Unity receives no notification for them.
			 */
			@Override
			public void onPlayException(final int code, final String message) {
				Log.d(TAG, "onPlayException:" + code+" "+message);
			}

			@Override
			public void onPlayStart() {
				Log.d(TAG, "onPlayStart");
			}
}
