/*
 * Parses a JSON room listing into online and offline lists of VLiveRoomModel, plus a combined list
 * and the raw JSON text. parseJson first lets BaseResponse read its own fields. It then feeds the
 * "online" and "offline" arrays to parseRooms, which appends one model per array element to the
 * list it is given. allRooms is filled only after both lists are parsed. The getters return the
 * lists held in the fields, not copies.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VLiveRoomListResult extends BaseResponse {
	private List<VLiveRoomModel> onlineRooms=new ArrayList<VLiveRoomModel>();
	private List<VLiveRoomModel> offLineRooms=new ArrayList<VLiveRoomModel>();
	private List<VLiveRoomModel> allRooms=new ArrayList<VLiveRoomModel>();
	private String roomStr;
	/**
	 * Each model gets isonline as its header flag and "list" as its header text, and missing keys
	 * fall back to "" or 0 through the BaseResponse helpers. An element that is not a JSON object
	 * throws at its first read; it is printed and skipped, so the later elements still load.
	 */
	private void parseRooms(JSONArray array,List<VLiveRoomModel> rooms,boolean isonline){
		if(array.length()>0){
			for(int i=0;i<array.length();i++){
				VLiveRoomModel model=new VLiveRoomModel(isonline, "list");
				try {
					model.setuId(optString(array.getJSONObject(i), "uid", ""));
					model.setAudiNum(optInteger(array.getJSONObject(i), "audiNum", 0));
					model.setAvatar(optString(array.getJSONObject(i), "avatar", ""));
					model.setTag(optString(array.getJSONObject(i), "tag", ""));
					model.setHot(optInteger(array.getJSONObject(i), "hot", 0));
					model.setLive(optInteger(array.getJSONObject(i), "live", 0));
					model.setName(optString(array.getJSONObject(i), "name", ""));
					model.setRoomid(optString(array.getJSONObject(i), "roomid", ""));
					model.setTime(optString(array.getJSONObject(i), "time", ""));
					model.setTitle(optString(array.getJSONObject(i), "title", ""));
					rooms.add(model);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public List<VLiveRoomModel> getAllRooms() {
		return allRooms;
	}
	public List<VLiveRoomModel> getOffLineRooms() {
		return offLineRooms;
	}
	public List<VLiveRoomModel> getOnlineRooms() {
		return onlineRooms;
	}
	public String getRoomStr() {
		return roomStr;
	}
	public void parseJson(JSONObject obj){
		super.parseJson(obj);
		try {
			if(obj.has("online")){
				JSONArray array=obj.getJSONArray("online");
				parseRooms(array, onlineRooms, true);
			}
			if(obj.has("offline")){
				JSONArray array=obj.getJSONArray("offline");
				parseRooms(array, offLineRooms, false);
			}
			// Online rooms go in before offline ones. With 2 online and 3 offline rooms, indices 0
			// to 1 are online and 2 to 4 are offline.
			allRooms.addAll(onlineRooms);
			allRooms.addAll(offLineRooms);
			// roomStr keeps the whole response text, including fields this class does not read. If
			// "online" or "offline" is not an array, the catch skips allRooms and roomStr.
			roomStr=obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void setOffLineRooms(List<VLiveRoomModel> offLineRooms) {
		this.offLineRooms = offLineRooms;
	}
	public void setOnlineRooms(List<VLiveRoomModel> onlineRooms) {
		this.onlineRooms = onlineRooms;
	}
	public void setRoomStr(String roomStr) {
		this.roomStr = roomStr;
	}
	
}
