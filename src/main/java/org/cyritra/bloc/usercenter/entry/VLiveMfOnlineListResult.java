/*
 * Parses an online-list reply, turning each onlineLst element into a VLiveMfRoleModel in
 * onlineList. The raw text is kept privately and returned by getJsonStr.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VLiveMfOnlineListResult extends BaseResponse {
	private String jsonStr3;//json原始数据

	public ArrayList<VLiveMfRoleModel> onlineList = new ArrayList<>();

	@Override
	public String getJsonStr() {
		return jsonStr3;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		super.parseJson(jsonObject);
		try {
			jsonStr3 = jsonObject.toString();

			if(jsonObject.has("onlineLst")){
				JSONArray onlineLst = jsonObject.getJSONArray("onlineLst");
				if(null != onlineLst && onlineLst.length() > 0){

					// Models are appended without clearing, so a second parse on this instance
					// adds to the existing list. A non-object element stops the loop at that
					// index.
					for(int i=0; i<onlineLst.length(); i++){
						VLiveMfRoleModel roleModel = new VLiveMfRoleModel();
						roleModel.parseJson(onlineLst.getJSONObject(i));
						onlineList.add(roleModel);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
