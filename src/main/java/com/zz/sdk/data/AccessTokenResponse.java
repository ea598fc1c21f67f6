/*
 * Carries an access token and its lifetime on top of the common ApiResult fields, and reads and
 * writes both as JSON under the expires_in and access_token keys.
 */
package com.zz.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenResponse extends ApiResult {

	static final String EXPIRES_IN_KEY = "expires_in";

	static final String ACCESS_TOKEN_KEY = "access_token";

	private int expiresIn;

	private String accessToken;

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = super.toJson();
		jsonObject.put(EXPIRES_IN_KEY, expiresIn);
		jsonObject.put(ACCESS_TOKEN_KEY, accessToken);
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			super.fromJson(jsonObject);
			// An absent or non-numeric expires_in leaves 0, and an absent access_token leaves
			// null.
			this.expiresIn = jsonObject.optInt(EXPIRES_IN_KEY, 0);
			this.accessToken = jsonObject.optString(ACCESS_TOKEN_KEY, null);
		}
	}

	public int getExpiresIn() {
		return expiresIn;
	}

	public String getAccessToken() {
		return accessToken;
	}

}
