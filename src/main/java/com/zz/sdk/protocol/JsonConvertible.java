package com.zz.sdk.protocol;

import org.json.JSONObject;

/**
 * A model read from and written to the server's JSON.
 */
public interface JsonConvertible {
    JSONObject toJson();

    void fromJson(JSONObject json);

    String getKey();
}
