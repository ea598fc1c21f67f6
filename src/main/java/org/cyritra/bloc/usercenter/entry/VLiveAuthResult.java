/*
 * Reads three string values after the base parsing: "name" goes into authName, "command" into
 * authContent and "value" into authValue. The setters fill the same fields without JSON.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class VLiveAuthResult extends BaseResponse {
    private String authName;
    private String authContent;
    private String authValue;

    public String getAuthContent() {
        return authContent;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthValue() {
        return authValue;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        authName=optStringValue(json,"name");
        authContent=optStringValue(json,"command");
        authValue=optStringValue(json,"value");
    }

    public void setAuthContent(String authContent) {
        this.authContent = authContent;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthValue(String authValue) {
        this.authValue = authValue;
    }
}
