package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Module switches: "status" maps each module to 1 (on) or 0 (off), "base" switching them all;
 * "repeat" 1 asks for the message red dots to be polled again.
 */
public class ModuleControlResult extends BaseResponse {
    private final Map<String, Integer> statusMap = new HashMap<>();
    private int repeat;

    public Map<String, Integer> getStatusMap() {
        return statusMap;
    }

    public int getRepeat() {
        return repeat;
    }

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);
        repeat = data.optInt("repeat");
        JSONObject status = data.optJSONObject("status");
        if (status != null) {
            Iterator<String> keys = status.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                statusMap.put(key, status.optInt(key));
            }
        }
    }
}
