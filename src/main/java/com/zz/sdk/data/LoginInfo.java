/*
 * Adds a login name and an SDK user id to the ApiResult fields, writing them under the loginName
 * and sdkuserid keys and reading them back from the same keys.
 */
package com.zz.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo extends ApiResult {

	static final String LOGIN_NAME_KEY = "loginName";

    protected static final String SDK_USER_ID_KEY = "sdkuserid";

	private String loginName;

	/**
	 * Public and mutable, unlike loginName, which can only be read through getLoginName.
	 */
	public String sdkUserId;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();

        jsonObject.put(LOGIN_NAME_KEY, loginName);
        jsonObject.put(SDK_USER_ID_KEY, sdkUserId);
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            super.fromJson(jsonObject);

            // An absent key leaves null in either field.
            this.loginName = jsonObject.optString(LOGIN_NAME_KEY, null);
            this.sdkUserId = jsonObject.optString(SDK_USER_ID_KEY, null);
        }
    }

    public String getLoginName() {
        return loginName;
    }

}
