/*
 * Parses a room-list reply into two lists. Elements of anchorLst become VLiveRoomModel objects
 * through setters, and elements of roomLst become VLiveMfRoomModel objects with their nested pox
 * info. Anchors are parsed first inside the same try block, so a failure there leaves roomList
 * without new rooms for this call. The raw JSON text is kept privately and returned by getJsonStr.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VLiveMfRoomListResult extends BaseResponse {
	public String rid;
	private String jsonStr4;//json原始数据

	public ArrayList<VLiveRoomModel> anchorList = new ArrayList<>();
	public ArrayList<VLiveMfRoomModel> roomList = new ArrayList<>();

	@Override
	public String getJsonStr() {
		return jsonStr4;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		super.parseJson(jsonObject);
		try {
			jsonStr4 = jsonObject.toString();

			rid = optString(jsonObject, "rid", "");

			if(jsonObject.has("anchorLst")){
				JSONArray anchorLst = jsonObject.getJSONArray("anchorLst");
				if(anchorLst.length() > 0) {
					for (int i = 0; i < anchorLst.length(); i++) {
						// Each value is read through the opt helpers, with 0 or an empty string
						// passed as the default.
						VLiveRoomModel room = new VLiveRoomModel(true, "anchorLst");
						room.setuId(optString(anchorLst.getJSONObject(i), "uid", ""));//主播id
						room.setAudiNum(optInteger(anchorLst.getJSONObject(i), "audiNum", 0));//观众数量
						room.setAvatar(optString(anchorLst.getJSONObject(i), "avatar", ""));
						room.setTag(optString(anchorLst.getJSONObject(i), "tag", ""));//主播标签
						room.setHot(optInteger(anchorLst.getJSONObject(i), "hot", 0));//主播热度
						room.setLive(optInteger(anchorLst.getJSONObject(i), "live", 0));//房间状态
						room.setName(optString(anchorLst.getJSONObject(i), "name", ""));//主播名字
						room.setRoomid(optString(anchorLst.getJSONObject(i), "roomid", ""));
						room.setTime(optString(anchorLst.getJSONObject(i), "time", ""));//开播时间
						room.setTitle(optString(anchorLst.getJSONObject(i), "title", ""));

						anchorList.add(room);
					}
				}
			}

			if(jsonObject.has("roomLst")){
				JSONArray roomLst = jsonObject.getJSONArray("roomLst");
				if(null != roomLst && roomLst.length() > 0){

					for(int i=0; i<roomLst.length(); i++){
						VLiveMfRoomModel room = new VLiveMfRoomModel();
						room.rid = optString(roomLst.getJSONObject(i), "rid", "");
						room.name = optString(roomLst.getJSONObject(i), "name", "");
						room.avatar = optString(roomLst.getJSONObject(i), "avatar", "");
						room.level = optInteger(roomLst.getJSONObject(i), "level", 0);
						room.roomName = optString(roomLst.getJSONObject(i), "roomName", "");
						room.audiNum = optInteger(roomLst.getJSONObject(i), "audiNum", 0);
						room.volume = optInteger(roomLst.getJSONObject(i), "volume", 0);
						room.roomid = optString(roomLst.getJSONObject(i), "roomid", "");
						room.lock = optInteger(roomLst.getJSONObject(i), "lock", 0);
						room.vipUrl = optString(roomLst.getJSONObject(i), "vipUrl", "");

						//获取麦序信息
						JSONArray poxInfoLst = roomLst.getJSONObject(i).getJSONArray("poxInfoLst");
						// The getJSONArray call above has no has() guard, so a room without
						// poxInfoLst throws JSONException. The catch then ends parsing, keeping
						// earlier rooms and dropping this one and any later ones. An empty array
						// leaves the room's poxInfoLst empty.
						if(null != poxInfoLst && poxInfoLst.length() > 0){
							for(int k=0; k<poxInfoLst.length(); k++){
								VLiveMfRoomModel.PoxInfo poxInfo = new VLiveMfRoomModel.PoxInfo();
								poxInfo.pox = optInteger(poxInfoLst.getJSONObject(k), "pox", 0);
								poxInfo.sex = optInteger(poxInfoLst.getJSONObject(k), "sex", 0);
								room.poxInfoLst.add(poxInfo);
							}
						}

						// The room is added only after its pox info is read, so a room whose pox
						// parsing throws never appears in roomList.
						roomList.add(room);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
