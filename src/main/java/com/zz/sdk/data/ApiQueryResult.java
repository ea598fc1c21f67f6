/*
 * Adds the string under "value" to the base code and message. A null object leaves all three as
 * they were, and a missing key gives null.
 */
package com.zz.sdk.data;

import org.json.JSONObject;

/**
 * The server's answer to a query: one value.
 */
public class ApiQueryResult extends ApiResult {

    private String value;

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            super.fromJson(jsonObject);
            this.value = jsonObject.optString("value", null);
        }
    }

    public String getValue() {
        return value;
    }
}
