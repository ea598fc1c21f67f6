/*
 * Response that lets the base class parse shared fields, then turns an optional nested "color"
 * object into a ColorInfo.
 */
package org.cyritra.bloc.callback;

import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.json.JSONObject;

public class ColorResponse extends BaseResponse {
    private ColorInfo colorInfo;

    public ColorInfo getColorInfo() {
        return colorInfo;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);

        JSONObject jsonColor = jsonObject.optJSONObject("color");
        // With no object under "color", colorInfo stays null, so callers must null-check
        // getColorInfo.
        if (jsonColor != null) {
            colorInfo = new ColorInfo();
            colorInfo.parseJson(jsonColor);
        }
    }
}
