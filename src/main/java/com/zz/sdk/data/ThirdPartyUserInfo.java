/*
 * Adds a third-party nickname to the ApiResult fields, read from the thirdNickName key or set
 * directly.
 */
package com.zz.sdk.data;

import org.json.JSONObject;

public class ThirdPartyUserInfo extends ApiResult {

    private String thirdNickName;

    public void setThirdNickName(String thirdNickName) {
        this.thirdNickName = thirdNickName;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        super.fromJson(jsonObject);

        // An absent key yields "" rather than null.
        thirdNickName = jsonObject.optString("thirdNickName", "");
    }

    public String getThirdNickName() {
        return thirdNickName;
    }
}
