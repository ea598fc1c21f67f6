/*
 * Bean for a finished recording, holding its result, message, file path and duration; each field
 * has a setter and none has a getter here.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

/**录音完成通知**/
public class RecordCompleteNotify {

	/**结果，0为成功**/
	private int result;

	private String msg;

	/**录音文件路径**/
	private String filePath;

	/**录音时长（毫秒）**/
	private int voiceDuration;

	public void setResult(int result) {
		this.result = result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setVoiceDuration(int voiceDuration) {
		this.voiceDuration = voiceDuration;
	}
}
