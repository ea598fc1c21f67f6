/*
 * Wraps a single token string on top of the ApiResult fields, written to and read from the "token"
 * JSON key. The token is public and can also be read through getToken.
 */
package com.zz.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResponse extends ApiResult {

    private static final long serialVersionUID = -7441222655384056558L;

	static final String TOKEN_KEY = "token";

	public String token;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();

        jsonObject.put(TOKEN_KEY, token);

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            super.fromJson(jsonObject);
            // An absent key leaves null, and a null object is ignored.
            this.token = jsonObject.optString(TOKEN_KEY, null);
        }
    }

	public String getToken() {
		return token;
	}

}
