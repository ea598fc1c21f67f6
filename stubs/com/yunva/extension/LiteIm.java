// Stand-in for the Yunva IM SDK's lite IM type (com.yunva.extension.LiteIm) and its message listener.
package com.yunva.extension;

import com.yunva.extension.bean.RichMessage;
import com.yunva.extension.bean.TextMessage;
import com.yunva.extension.bean.VoiceMessage;

public abstract class LiteIm {

    public interface OnMessageNotifyListener {
        void onRichMessage(RichMessage msg);

        void onTextMessage(TextMessage msg);

        void onVoiceMessage(VoiceMessage msg);

        /** Text to speech: result "0" and the URL of the voice, or an error code and its message. */
        void onTextVoiceMeassage(String result, String msg, String voiceUrl);
    }
}
