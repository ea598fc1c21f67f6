// Stand-in for the YouMe IM SDK's message (see YIMService): type 1 is text.
package com.youme.imsdk;

public class YIMMessage {
    private final int messageType;
    private final IYIMMessageBodyBase body;

    YIMMessage(int messageType, IYIMMessageBodyBase body) {
        this.messageType = messageType;
        this.body = body;
    }

    public int getMessageType() {
        return messageType;
    }

    public IYIMMessageBodyBase getMessageBody() {
        return body;
    }
}
