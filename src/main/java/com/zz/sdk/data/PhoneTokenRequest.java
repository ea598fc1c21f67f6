/*
 * Adds a single phoneToken field to the ApiResult fields, stored under the "phoneToken" JSON key
 * on write and read back from it.
 */
package com.zz.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable class used for making requests using TOKEN.
 * <p/>
 * <p/>
 *
 */
public class PhoneTokenRequest extends ApiResult {

    private static final long serialVersionUID = 7365501424243038691L;

    public static final String PHONE_TOKEN_KEY = "phoneToken";

    public String phoneToken;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put(PHONE_TOKEN_KEY, phoneToken);
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            super.fromJson(jsonObject);
            // An absent key leaves null, and a null object is ignored so earlier values stay.
            this.phoneToken = jsonObject.optString(PHONE_TOKEN_KEY, null);
        }
    }

}
