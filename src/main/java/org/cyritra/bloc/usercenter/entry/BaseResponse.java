/*
 * Base class for server responses parsed from JSON. parseJson keeps the raw JSON text and reads
 * the shared r_code, r_msg and r_ts fields; subclasses call it first and then read their own keys
 * with the protected opt helpers. The is* methods test r_code: 0 for isSuccess, -3 for isNotAuth
 * and -5 for isErrorTime.
 */
package org.cyritra.bloc.usercenter.entry;

import org.cyritra.bloc.usercenter.log.BaseResult;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端响应基类
 */
public class BaseResponse implements BaseResult {

    Integer code;
    String msg;
    long ts;
    String jsonStr;

    /**
     * A missing key yields 0 whatever defaultV is; defaultV applies only when the key exists but
     * holds no number.
     */
    protected static long optLong(JSONObject json, String key, long defaultV) {
        if (json.has(key)) {
            return json.optLong(key, defaultV);
        }else {
            return 0;
        }
    }

    protected static Integer optInteger(JSONObject json, String key, Integer defaultV) {
        if (json.has(key)) {
            // Integer.MAX_VALUE marks a missing or non-numeric value, so a stored value equal to
            // it also falls back to defaultV.
            int r = json.optInt(key, Integer.MAX_VALUE);
            if (r != Integer.MAX_VALUE) {
                return r;
            }
        }
        return defaultV;
    }

    protected static Integer optInteger(JSONObject json, String key) {
        return optInteger(json, key, null);
    }

    /**
     * Returns null when the key is absent; defaultV is passed to optString only when the key
     * exists.
     */
    protected static String optString(JSONObject json, String key, String defaultV) {
        if (json.has(key)) {
            return json.optString(key, defaultV);
        }
        return null;
    }

    protected static String optStringValue(JSONObject json, String key) {
        return optString(json, key, null);
    }


    public String getShortName() {
        return null;
    }

    @Override
    public void parseJson(JSONObject data) {
        if (data != null) {
            jsonStr = data.toString();
        }
        code = optInteger(data, "r_code");
        msg = data.optString("r_msg", null);
        ts = optLong(data, "r_ts", 0);
        // Example: r_code -5 with r_ts 123 saves 123 through CacheUtil. r_code -5 without r_ts
        // gives ts 0 and saves nothing.
        if (code != null && code == -5 && ts != 0) {
            CacheUtil.saveErrorTime(true, ts);
        }
    }

    public JSONObject buildJson() throws JSONException {
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isErrorTime() {
        return code != null && code == -5;
    }

    public boolean isNotAuth() {
        return code != null && code == -3;
    }

    public boolean isSuccess() {
        return code != null && code == 0;
    }

    @Override
    public String toString() {
        return "Response{" +
                "r_code=" + code +
                ", r_msg='" + msg + '\'' +
                ", r_ts=" + ts +
                '}';
    }
}
