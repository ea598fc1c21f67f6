/*
 * Serializable chat-message body that implements the IM SDK's message-body interface. It holds
 * user and room ids, a type, a body, a payload, two extension strings and a display name, with
 * plain getters and setters and a brace-delimited toString.
 */
package org.cyritra.bloc.callback;

import com.youme.imsdk.IYIMMessageBodyBase;

import java.io.Serializable;

public class ChatMessage implements IYIMMessageBodyBase, Serializable {
    private String userId;
    /**
     * Only setRoomId writes this field and only toString reads it, because there is no getter.
     */
    private String roomId;

    private String type;
    private String body;
    private String payload;
    private String ext;
    private String ext2;
    private String niceName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    @Override
    public String toString() {
        // appId and msgId are fixed literals of 1 rather than fields, body is left out, and
        // payload appears under the key playload.
        return "{" +
                "appId='1'" +
                " roomId='" + roomId + '\'' +
                ", userId='" + userId + '\'' +
                ", msgId='1'" +
                ", type='" + type + '\'' +
                ", playload='" + payload + '\'' +
                ", ext='" + ext + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", niceName='" + niceName + '\'' +
                '}';
    }
}
