// Stand-in for the Yunva IM SDK's record listener (com.yunva.extension.audio.record.RecordListener).
package com.yunva.extension.audio.record;

public interface RecordListener {
    void onRecordStart();

    /** The clip at filePath, voiceDuration in ms; url and text come from the SDK's upload and recognition. */
    void onRecordFinish(String filePath, long voiceDuration, String url, String text, String ext);

    void onRecordException(int result, String msg);
}
