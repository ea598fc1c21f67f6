/*
 * Parses an in/out-room reply, keeping the raw JSON text in jsonStr and filling roleInfo from the
 * roleInfo object.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class VLiveMfInOutRoomResult  extends BaseResponse {
	public String jsonStr;//json原始数据

	public VLiveMfRoleModel roleInfo = new VLiveMfRoleModel();

	@Override
	public void parseJson(JSONObject jsonObject) {
		super.parseJson(jsonObject);
		try {
			jsonStr = jsonObject.toString();

			if(jsonObject.has("roleInfo")){
				JSONObject roleInfoObj = jsonObject.getJSONObject("roleInfo");
				if(null != roleInfoObj){
					// Parses into the existing model rather than a new one, so its permissions
					// list grows across repeated parses.
					roleInfo.parseJson(roleInfoObj);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
