/*
 * Parses a payMessages string and a payMessage array from a server response. Each array entry that
 * carries both a url and a message becomes a Pair of (url, message) in payMessageList.
 */
package com.zz.sdk.data;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serializable class for message of payment.
 * <p/>
 * <p/>
 *
 */
public class PayMessageList extends ApiResult {


	private static final long serialVersionUID = 1600525483979834732L;

	protected static final String PAY_MESSAGES_KEY = "payMessages";

	protected static final String PAY_MESSAGE_KEY = "payMessage";

	protected static final String URL_KEY = "url";

	protected static final String MESSAGE_KEY = "message";

	public String payMessages;

	public List payMessageList = new ArrayList();

	public PayMessageList() {
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			super.fromJson(jsonObject);
			this.payMessages = jsonObject.optString(PAY_MESSAGES_KEY, null);

			JSONArray payMessageArray = jsonObject.optJSONArray(PAY_MESSAGE_KEY);
			// A missing or empty array adds nothing to the list.
			if (payMessageArray != null && payMessageArray.length() > 0) {

				int length = payMessageArray.length();
				for (int i=0;i<length;i++) {
					JSONObject pailJSONObject = payMessageArray.optJSONObject(i);
					if (pailJSONObject != null) {
						String url = pailJSONObject.optString(URL_KEY, null);
						String message = pailJSONObject.optString(MESSAGE_KEY, null);

						// Entries that are not objects, or that lack either field, are skipped;
						// kept pairs are appended to whatever the list already holds.
						if (url != null && message != null) {
							Pair pair = new Pair(url, message);
							payMessageList.add(pair);
						}
					}
				}
			}
		}
	}
}
