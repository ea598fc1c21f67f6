/*
 * Converts SDK beans to and from JSON text with org.json. The toJson overloads build an object key
 * by key, with each put in its own try, so a failed field is reported and skipped while the rest
 * are still written. BodyInfo nests its NetInfo list under "networkInfo" through the NetInfo
 * overload. The parsers fill a fresh bean from the parsed object. On bad input getReportResp and
 * getHttpDNSResp return null, getUserId returns "", and the other parsers return a partly filled
 * bean.
 */
package com.prinodor.sdk.util;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.Point2Point;
import com.prinodor.sdk.collect.bean.BodyInfo;
import com.prinodor.sdk.collect.bean.NetInfo;
import com.prinodor.sdk.collect.bean.ReportResp;
import com.prinodor.sdk.http.dns.bean.HttpDNSResp;
import com.prinodor.sdk.modeladapter.CheckPhoneModelReq;
import com.prinodor.sdk.modeladapter.CheckPhoneModelResp;
import com.prinodor.sdk.modeladapter.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:json解析
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /**
     * 对象转json
     *
     * @param bodyInfo
     * @return
     */
    public static String toJson(BodyInfo bodyInfo) {
        // jArray gathers the NetInfo objects and is attached even when empty, giving
        // "networkInfo":[].
        JSONArray jArray = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("appid", bodyInfo.getAppid());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "appid:" + e.getMessage());
        }
        try {
            object.put("osType", bodyInfo.getOsType());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "osType:" + e.getMessage());
        }
        try {
            object.put("vendor", bodyInfo.getOsVendor());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "osVendor:" + e.getMessage());
        }
        try {
            object.put("osVersion", bodyInfo.getOsVersion());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "osVersion:" + e.getMessage());
        }
        try {
            object.put("osRelease", bodyInfo.getOsRelease());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "osRelease:" + e.getMessage());
        }
        // getNetworkInfo must not return null; the loop would throw NullPointerException.
        List<NetInfo> netInfoList = bodyInfo.getNetworkInfo();
        for (int i = 0; i < netInfoList.size(); i++) {
            NetInfo netInfo = netInfoList.get(i);
            // Each NetInfo becomes one array element, in list order.
            JSONObject netInfoObject = toJson(netInfo);
            if (netInfoObject != null) {
                jArray.put(netInfoObject);
            }
        }
        try {
            object.put("networkInfo", jArray);
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "networkInfo:" + e.getMessage());
        }
        // Keys written are appid, osType, vendor (taken from getOsVendor), osVersion, osRelease
        // and networkInfo.
        return object.toString();
    }

    /**
     * Returns a JSONObject rather than a string so that toJson(BodyInfo) can embed it in its
     * array.
     */
    public static JSONObject toJson(NetInfo netInfo) {
        JSONObject object = new JSONObject();
        try {
            object.put("serverIp", netInfo.getServerIp());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "serverIp:" + e.getMessage());
        }
        try {
            object.put("ip", netInfo.getIp());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "ip:" + e.getMessage());
        }
        try {
            object.put("operator", netInfo.getOperator());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "operator:" + e.getMessage());
        }
        try {
            object.put("elapsedTime", netInfo.getElapsedTime());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "elapsedTime:" + e.getMessage());
        }
        try {
            object.put("network", netInfo.getNetwork());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "network:" + e.getMessage());
        }
        try {
            object.put("dataTime", netInfo.getDataTime());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "dataTime:" + e.getMessage());
        }
        return object;
    }

    /**
     * Builds {"position":…, "timestamp":…} with both values as strings; formJson(String) reads the
     * same two keys back.
     */
    public static String toJson(String position, String timestamp) {
        JSONObject object = new JSONObject();
        try {
            object.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Serializes the phone-model check request; failed puts are only printed, not sent to MLog.
     */
    public static String toJson(CheckPhoneModelReq checkPhoneModelReq) {
        JSONObject object = new JSONObject();
        try {
            object.put("msgCode", checkPhoneModelReq.getMsgCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put("osType", checkPhoneModelReq.getOsType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put("osVersion", checkPhoneModelReq.getOsVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put("company", checkPhoneModelReq.getCompany());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put("model", checkPhoneModelReq.getModel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * json转CheckPhoneModelResp对象
     *
     * @param json
     * @return
     */
    public static CheckPhoneModelResp getCheckPhoneModelRespFormJson(String json) {
        CheckPhoneModelResp resp = new CheckPhoneModelResp();
        try {
            // All three keys are required: the first missing or mistyped one throws, and the
            // remaining setters are skipped, including setMsgCode, so the caller gets a partly
            // filled resp.
            JSONObject object = new JSONObject(json);
            int result = object.getInt("result");
            resp.setResult(result);
            String msg = object.getString("msg");
            resp.setMsg(msg);
            int wrong = object.getInt("wrong");
            resp.setWrong(wrong);
            // msgCode comes from the @Message annotation on CheckPhoneModelResp, not from the
            // JSON; the annotation must be present at runtime or getAnnotation returns null and
            // this line throws.
            resp.setMsgCode(resp.getClass().getAnnotation(Message.class).msgCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Reverses toJson(String, String); a missing key throws JSONException, and the fields not yet
     * set keep their defaults.
     */
    public static Point2Point.Info formJson(String responseContent) {
        Point2Point.Info info = new Point2Point.Info();
        try {
            JSONObject object = new JSONObject(responseContent);
            String position = object.getString("position");
            if (position != null) {
                // Byte.valueOf parses a decimal number in the range -128..127, for example "3"
                // gives 3; out-of-range or non-numeric text throws NumberFormatException, which is
                // not caught here and propagates to the caller.
                info.position = Byte.valueOf(position);
            }
            String timestamp = object.getString("timestamp");
            if (timestamp != null) {
                // Same parsing rule for a long, for example "1500" gives 1500L; bad text throws an
                // uncaught NumberFormatException.
                info.timestamp = Long.valueOf(timestamp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Only ReportResp is supported, so the unchecked cast matches what that branch returns; any
     * other class gives null.
     */
    public static <T> T formJson(String responseContent, Class<T> clazz) {
        if (clazz == ReportResp.class) {
            return (T) getReportResp(responseContent);
        }
        return null;
    }

    private static ReportResp getReportResp(String responseContent) {
        ReportResp reportResp = new ReportResp();
        JSONObject object = null;
        try {
            // Unparsable text returns null, so callers must check the result before use.
            object = new JSONObject(responseContent);
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.w(TAG, "bad json");
            return null;
        }
        // msg and result are read independently, so a missing msg still lets result be filled.
        try {
            String msg = object.getString("msg");
            reportResp.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            int result = object.getInt("result");
            reportResp.setResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reportResp;
    }

    public static HttpDNSResp getHttpDNSResp(String responseContent) {
        HttpDNSResp resp = new HttpDNSResp();
        JSONObject object = null;
        try {
            object = new JSONObject(responseContent);
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.w(TAG, "bad json");
            // Unparsable text returns null, as in getReportResp.
            return null;
        }
        try {
            String host = object.getString("host");
            resp.setHost(host);
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "host:" + e.getMessage());
        }
        try {
            // The list is set only after every element has been read, so a failure part-way leaves
            // ips unset rather than partial; a two-element array gives a two-element list in the
            // same order.
            JSONArray jsonArray = object.getJSONArray("ips");
            ArrayList<String> ips = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                ips.add(jsonArray.getString(i));
            }
            resp.setIps(ips);
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "ips:" + e.getMessage());
        }
        return resp;
    }

    /**
     * Returns the "uid" string from tt, or "" when tt is not JSON or lacks uid; tt is logged in
     * full at debug level.
     */
    public static String getUserId(String tt) {
        MLog.d(TAG, "tt:" + tt);
        String userId = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(tt);
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.w(TAG, "JSON Exception-1");
            return "";
        }
        try {
            if (jsonObject != null) {
                userId = jsonObject.getString("uid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.d(TAG, "JSON Exception-2");
            userId = "";
        }
        return userId;
    }

    /**
     * Adds yunvaId under "yunvaId" to the object in tt, replacing any existing value for that key;
     * the result stays "" when tt is not valid JSON.
     */
    public static String getUserInfo(String tt, String yunvaId) {
        String userInfo = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yunvaId", yunvaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With tt null the result holds only the id, for example yunvaId "abc" gives
        // {"yunvaId":"abc"}.
        if (tt == null) {
            userInfo = jsonObject.toString();
        } else {
            try {
                JSONObject object = new JSONObject(tt);
                object.put("yunvaId", yunvaId);
                userInfo = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }
}
