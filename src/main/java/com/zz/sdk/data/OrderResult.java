/*
 * Describes a payment order returned by the server: its type, message, submit time and amount,
 * order number and a PayStatus. fromJson fills these fields from JSON, and toJson writes them back
 * under the same keys. isSuccess requires both the parent's success and a non-null status, and
 * getOrderNumber answers with the cmgeOrderNum value.
 */
package com.zz.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

import com.zz.sdk.core.PayStatus;

/**
 * Serializable class for payment orders.
 * <p/>
 * <p/>
 *
 */
public class OrderResult extends ApiResult {

    private static final long serialVersionUID = 3506165587612135158L;

    static final String TYPE_KEY = "type";

    static final String MSG_KEY = "msg";

    static final String STATUS_KEY = "status";

    static final String SUBMIT_TIME_KEY = "submitTime";

    static final String SUBMIT_AMOUNT_KEY = "submitAmount";

    static final String CMGE_ORDER_NUM_KEY = "cmgeOrderNum";

    private String type;

    private String msg;

    private String submitTime;

    private String submitAmount;

    private String cmgeOrderNum;

    private PayStatus status;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put(TYPE_KEY, type);
        jsonObject.put(MSG_KEY, msg);
        // The status is stored as its getValue() text, or as "" when no status was parsed.
        jsonObject.put(STATUS_KEY, status == null ? "" : status.getValue());
        jsonObject.put(SUBMIT_TIME_KEY, submitTime);
        jsonObject.put(SUBMIT_AMOUNT_KEY, submitAmount);
        jsonObject.put(CMGE_ORDER_NUM_KEY, cmgeOrderNum);
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            super.fromJson(jsonObject);
			msg = jsonObject.optString(MSG_KEY, null);
			submitAmount = jsonObject.optString(SUBMIT_AMOUNT_KEY, null);
			cmgeOrderNum = jsonObject.optString(CMGE_ORDER_NUM_KEY, null);
			submitTime = jsonObject.optString(SUBMIT_TIME_KEY, null);
			type = jsonObject.optString(TYPE_KEY, null);
			// The status text is mapped through PayStatus.fromValue, and an absent key passes null
			// into it.
			status = PayStatus.fromValue(jsonObject.optString(STATUS_KEY, null));
        }
    }
    
    @Override
    public boolean isSuccess() {
    	// A success code without a parsed status still counts as failure here.
    	return super.isSuccess() && status != null;
    }
    public String getMsg() {
		return msg;
	}

	public String getSubmitAmount() {
		return submitAmount;
	}

	public PayStatus getStatus() {
		return status;
	}

	@Override
	public String getOrderNumber() {
		return cmgeOrderNum;
	}

	public String getType() {
		return type;
	}

	public String getSubmitTime() {
		return submitTime;
	}
	
	public boolean isSynSuccess() {
		// True only when the parsed status is PayStatus.SYN_SUCCESS.
		return status == PayStatus.SYN_SUCCESS;
	}
}
