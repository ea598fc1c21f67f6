/*
 * Holds one pox entry, filled field by field from a JSON object and cleared by reset.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class VLiveMfPoxModel extends BaseResponse {
	public int pox;
	public int charm;
	public int point;
	public int state;
	public int talking;
	public String name;
	public String rid;
	public String avatar;
	public String vipUrl;
	public int talkState;




	@Override
	public void parseJson(JSONObject jsonObject) {
		// Unlike the other parsers here, this one does not call super.parseJson, and it leaves
		// talking untouched.
		try {

			pox = optInteger(jsonObject, "pox", 0);
			charm = optInteger(jsonObject, "charm", 0);
			point = optInteger(jsonObject, "point", 0);
			name = optString(jsonObject, "name", "");
			state = optInteger(jsonObject, "state", 0);
			rid = optString(jsonObject, "rid", "");
			avatar = optString(jsonObject, "avatar", "");
			talkState = optInteger(jsonObject, "talkState", 0);
			vipUrl = optString(jsonObject, "vipUrl", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears charm, point, name, state, rid, avatar and talking. The fields pox, talkState and
	 * vipUrl keep their values.
	 */
	public void reset(){
		charm = 0;
		point = 0;
		name = "";
		state = 0;
		rid = "";
		avatar = "";
		talking = 0;
	}
}
