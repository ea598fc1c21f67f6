/*
 * Adds two integer fields, buoy and idStat, to the common ApiResult fields and maps them to JSON
 * keys of the same names in both directions.
 */
package com.zz.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

public class BuoyInfo extends ApiResult {

    protected static final String BUOY_KEY = "buoy";

    protected static final String ID_STAT_KEY = "idStat";

    public int buoy;

    public int idStat;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put(BUOY_KEY, buoy);
        jsonObject.put(ID_STAT_KEY, idStat);
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        // A null object is ignored, so earlier values stay; absent keys set both fields to 0.
        if (jsonObject != null) {
            super.fromJson(jsonObject);
            this.buoy = jsonObject.optInt(BUOY_KEY, 0);
            this.idStat = jsonObject.optInt(ID_STAT_KEY, 0);
        }
    }
}
