/*
 * Parses an owner reply into an integer type and a rid string, passing 0 and an empty string as
 * defaults, and keeps the raw JSON text in jsonStr.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class VLiveMfOwnerResult  extends BaseResponse {
	public String jsonStr;//json原始数据

	public String rid;
	public int type;

	@Override
	public void parseJson(JSONObject jsonObject) {
		super.parseJson(jsonObject);
		try {
			jsonStr = jsonObject.toString();

			type = optInteger(jsonObject, "type", 0);
			rid = optString(jsonObject, "rid", "");


		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
