/*
 * Parses one role object. Scalar fields are read with 0 or an empty string as defaults, the
 * object's own JSON text is stored in roleInfo, and each perminfoLst element becomes a
 * VLiveMfPermModel in permissions. VLiveMfEnterRoomResult, VLiveMfInOutRoomResult and
 * VLiveMfOnlineListResult fill it from their replies.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VLiveMfRoleModel extends BaseResponse {

	public int type;
	public int charm;
	public int point;
	public String name;
	public String rid;
	public String avatar;
	public int lock;
	public int talkState;
	public int audiNum;
	public int gag;
	public int live;
	public String vipUrl;

	public int state;

	/**
	 * Holds the JSON text of the object this model was parsed from, set before any other field is
	 * read.
	 */
	public String roleInfo;

	public ArrayList<VLiveMfPermModel> permissions = new ArrayList<>();

	@Override
	public void parseJson(JSONObject jsonObject) {
		super.parseJson(jsonObject);
		try {

			roleInfo = jsonObject.toString();

			type = optInteger(jsonObject, "type", 0);
			charm = optInteger(jsonObject, "charm", 0);
			point = optInteger(jsonObject, "point", 0);
			name = optString(jsonObject, "name", "");
			rid = optString(jsonObject, "rid", "");
			lock = optInteger(jsonObject, "lock", 0);
			avatar = optString(jsonObject, "avatar", "");
			talkState = optInteger(jsonObject, "talkState", 0);
			audiNum = optInteger(jsonObject, "audiNum", 0);
			gag = optInteger(jsonObject, "gag", 0);
			live = optInteger(jsonObject, "live", 0);
			state = optInteger(jsonObject, "state", 0);
			vipUrl = optString(jsonObject, "vipUrl", "");

			// Each permission reads all three values from the same element. Entries are appended,
			// so parsing twice on one instance duplicates them, and a non-object element ends the
			// loop through the catch.
			if(jsonObject.has("perminfoLst")){
				JSONArray perminfoLst = jsonObject.getJSONArray("perminfoLst");
				if(null != perminfoLst && perminfoLst.length() > 0){
					for(int i=0; i<perminfoLst.length(); i++){
						VLiveMfPermModel model = new VLiveMfPermModel();
						model.permission = optInteger(perminfoLst.getJSONObject(i), "permission", 0);
						model.command = optInteger(perminfoLst.getJSONObject(i), "command", 0);
						model.name = optString(perminfoLst.getJSONObject(i), "name", "");

						permissions.add(model);
					}
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
