/*
 * Bean for finished playback, holding a result and a message; it has setters and no getters in
 * this class.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

/**播放音频完成通知**/
public class PlayAudioCompleteNotify {

	/**结果，0为成功**/
	private int result;

	private String msg;

	public void setResult(int result) {
		this.result = result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
