// Stand-in for the Yunva IM SDK's play listener (com.yunva.extension.audio.play.PlayListener).
package com.yunva.extension.audio.play;

public interface PlayListener {
    void onPlayStart();

    void onPlayComplete();

    void onPlayException(int code, String message);
}
