package com.zz.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Base of the server's answers: a result code (0 is success) and the server's message.
 */
public class ApiResult implements Serializable {

    static final String RESULT_KEY = "result";

    static final String MESSAGE_KEY = "message";

    /**
     * Indexed by status code.
     */
    public static final String[] MESSAGES = {"成功", "失败"};

    public int code = -1;

    public String message;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getStatusCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message == null ? MESSAGES[1] : message;
    }

    /**
     * Empty on success; otherwise the entry for the status code less offset, or the server's message.
     */
    protected String resolveMessage(String[] messages, int offset) {
        if (isSuccess()) {
            return "";
        }
        int i = code - offset;
        return i >= 0 && i < messages.length ? messages[i] : getErrorMessage();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(RESULT_KEY, code);
        jsonObject.put(MESSAGE_KEY, message);
        return jsonObject;
    }

    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.code = jsonObject.optInt(RESULT_KEY, -1);
            this.message = jsonObject.optString(MESSAGE_KEY, null);
        }
    }

    /**
     * The zz order that the answer names; none here (OrderResult has one).
     */
    public String getOrderNumber() {
        return null;
    }
}
