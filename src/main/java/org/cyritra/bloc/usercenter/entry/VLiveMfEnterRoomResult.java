/*
 * Parses the enter-room reply into room fields, two role models and a list of pox models. The raw
 * JSON text is kept privately and returned by getJsonStr. A single try block covers every step, so
 * a failure partway leaves the earlier fields set and skips the rest.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VLiveMfEnterRoomResult extends BaseResponse {
	public String roomid;
	public String roomName;
	public String password;
	public int volume;
	private String jsonStr2;//json原始数据

	/**
	 * Both models start out empty, so callers get a non-null object when the reply has no matching
	 * role entry.
	 */
	public VLiveMfRoleModel roleInfo = new VLiveMfRoleModel();
	public VLiveMfRoleModel ownRoleInfo = new VLiveMfRoleModel();


	public ArrayList<VLiveMfPoxModel> poxList = new ArrayList<>();

	@Override
	public String getJsonStr() {
		return jsonStr2;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		super.parseJson(jsonObject);
		try {
			jsonStr2 = jsonObject.toString();

			roomid = optString(jsonObject, "roomid", "");
			roomName = optString(jsonObject, "roomName", "");
			password = optString(jsonObject, "password", "");
			volume  = optInteger(jsonObject, "volume", 0);

			// A fresh model is made before parsing, so nothing from an earlier parse of this
			// instance carries over. An entry that is not an object throws and is caught below,
			// which also skips ownRoleInfo and the pox list.
			if(jsonObject.has("roleInfo")){
				JSONObject roleInfoObj = jsonObject.getJSONObject("roleInfo");
				if(null != roleInfoObj){
					roleInfo = new VLiveMfRoleModel();
					roleInfo.parseJson(roleInfoObj);
				}
			}

			if(jsonObject.has("ownRoleInfo")){
				JSONObject ownRoleInfoObj = jsonObject.getJSONObject("ownRoleInfo");
				if(null != ownRoleInfoObj){
					ownRoleInfo = new VLiveMfRoleModel();
					ownRoleInfo.parseJson(ownRoleInfoObj);
				}
			}

			// Pox entries are appended, so parsing twice on one instance leaves both sets in
			// poxList.
			if(jsonObject.has("poxInfoLst")){
				JSONArray poxInfoLst = jsonObject.getJSONArray("poxInfoLst");
				if(null != poxInfoLst && poxInfoLst.length() > 0){
					for(int i=0; i<poxInfoLst.length(); i++){
						VLiveMfPoxModel poxModel = new VLiveMfPoxModel();
						poxModel.parseJson(poxInfoLst.getJSONObject(i));
						poxList.add(poxModel);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
