package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/**
 * Whether the player may start a radio: type 2 opens the anchor's own room "rid".
 */
public class LiveResult extends BaseResponse {
    private int type;
    private String rid;

    public int getType() {
        return type;
    }

    public String getRid() {
        return rid;
    }

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);
        type = data.optInt("type");
        rid = data.optString("rid");
    }
}
