/*
 * Holds a coin balance on top of the ApiResult fields, writing it to JSON as a string and reading
 * it back as a number.
 */
package com.zz.sdk.data;

import org.json.JSONObject;

/**
 * Serializable class for payment coin balance.
 * <p/>
 * <p/>
 *
 */
public class CoinBalance extends ApiResult {

	private static final long serialVersionUID = -8456103310324367514L;

	protected static final String ZY_COIN_KEY = "zyCoin";

	public Double zyCoin;

	@Override
	public JSONObject toJson() {
		try {
			JSONObject jsonObject = super.toJson();
			// A balance of 12.5 is written as "12.5", and a null balance becomes the text "null".
			jsonObject.put(ZY_COIN_KEY, String.valueOf(zyCoin));
			return jsonObject;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			super.fromJson(jsonObject);
			double balance = jsonObject.optDouble(ZY_COIN_KEY);
			// optDouble yields NaN when the key is absent or not numeric, and NaN is stored as
			// null so it stays distinct from a real balance of 0.
			this.zyCoin = Double.isNaN(balance) ? null : balance;
		}
	}
}
