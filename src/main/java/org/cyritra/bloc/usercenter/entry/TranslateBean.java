/*
 * Response that adds the translated text, read from targetText, to the common fields; the value is
 * null when the key is absent.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class TranslateBean extends BaseResponse {

    private String targetText;

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);

        targetText = optStringValue(data,"targetText");

    }

    public String getTargetText() {
        return targetText;
    }
}
