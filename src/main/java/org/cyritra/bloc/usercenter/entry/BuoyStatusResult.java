package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/**
 * The buoy's settings of one type, or none when it is not to be shown.
 */
public class BuoyStatusResult extends BaseResponse {
    private BuoyStatusConfig conf;

    public BuoyStatusConfig getConf() {
        return conf;
    }

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);
        JSONObject json = data.optJSONObject("conf");
        if (json != null) {
            conf = new BuoyStatusConfig();
            conf.parseJson(json);
        }
    }
}
