package org.cyritra.bloc.usercenter.log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bean read from, and written to, the server's JSON.
 */
public interface BaseResult {
    void parseJson(JSONObject data);

    JSONObject buildJson() throws JSONException;

    String getShortName();
}
