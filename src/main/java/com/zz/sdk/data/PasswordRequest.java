/*
 * Extends IntermediateRequest with one password field, which is written to and read from the
 * "password" JSON key after the parent's fields.
 */
package com.zz.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable class used for making requests using user password.
 * <p/>
 * <p/>
 *
 */
public class PasswordRequest extends IntermediateRequest {

    private static final long serialVersionUID = 7365501424243038691L;

    public static final String PASSWORD_KEY = "password";

    public String password;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put(PASSWORD_KEY, password);
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            super.fromJson(jsonObject);
            // An absent key sets password to null, and a null object leaves the current value in
            // place.
            this.password = jsonObject.optString(PASSWORD_KEY, null);
        }
    }

}
