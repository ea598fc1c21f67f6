// Stand-in for the YouMe IM SDK's text body (see YIMService).
package com.youme.imsdk;

public class YIMMessageBodyText implements IYIMMessageBodyBase {
    private final String content;

    YIMMessageBodyText(String content) {
        this.content = content;
    }

    public String getMessageContent() {
        return content;
    }
}
