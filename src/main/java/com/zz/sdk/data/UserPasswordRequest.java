/*
 * Pairs a user name with a password on top of the ApiResult fields, serialised under the user and
 * password keys, and reports its status through ApiResult's shared MESSAGES table.
 */
package com.zz.sdk.data;

import org.json.JSONObject;

public class UserPasswordRequest extends ApiResult {

    private static final long serialVersionUID = 7365501424243038691L;

    public static final String USER_KEY = "user";

    public static final String PASSWORD_KEY = "password";

    public String user;

    public String password;

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = super.toJson();
            jsonObject.put(USER_KEY, user);
            jsonObject.put(PASSWORD_KEY, password);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            super.fromJson(jsonObject);
            this.user = jsonObject.optString(USER_KEY, null);
            this.password = jsonObject.optString(PASSWORD_KEY, null);
        }
    }

    /**
     * @return Empty string if succeeded, otherwise user-friendly error messages.
     */
    @Override
    public String getMessage() {
        // Unlike ChangeResult or DeviceResult, it passes no table of its own, though the 0
        // argument matches theirs.
        return resolveMessage(ApiResult.MESSAGES, 0);
    }
}
