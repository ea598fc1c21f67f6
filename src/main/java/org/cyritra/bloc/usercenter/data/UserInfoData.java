package org.cyritra.bloc.usercenter.data;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The live player of a role: its user id, live token and role id, kept in the cache as text.
 */
public class UserInfoData implements Serializable {
    private String uid;
    private String sChusToken;
    private String rid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setsChusToken(String token) {
        sChusToken = token;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * The object as Base64 of its Java serialization.
     */
    public String serialize() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(this);
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
