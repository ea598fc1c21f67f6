/*
 * Response carrying recording settings: a default name plus time length, rate and resolution
 * values.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class RecordInitResult extends BaseResponse {

    public String defualt_name;
    public int max_time_length;
    public int min_time_length;
    public int record_rate_cn;
    public int record_rate_hd;
    public int record_resolution_cn;
    public int record_resolution_hd;

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);
        try {
            defualt_name = optString(data, "defualt_name", null);
            // Missing or non-numeric values fall back to 0 before being unboxed into the int
            // fields; defualt_name is null when its key is absent.
            min_time_length = optInteger(data, "min_time_length", 0);
            max_time_length = optInteger(data, "max_time_length", 0);
            record_rate_hd = optInteger(data, "record_rate_hd", 0);
            record_rate_cn = optInteger(data, "record_rate_cn", 0);
            record_resolution_hd = optInteger(data, "record_resolution_hd", 0);
            record_resolution_cn = optInteger(data, "record_resolution_cn", 0);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
