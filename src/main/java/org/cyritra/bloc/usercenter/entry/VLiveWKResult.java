/*
 * Reads one contributor entry from JSON: role id from "rid", then name, avatar, points from
 * "value", rank and status. VLiveWeekResult builds one per element of its contributor array and
 * calls parseJson on it; until then the fields stay null or 0.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class VLiveWKResult extends BaseResponse{
	private String roleId,name,avatar;
	private int rank,point;
	private int status;
	public String getAvatar() {
		return avatar;
	}
	public String getName() {
		return name;
	}
	public int getPoint() {
		return point;
	}
	public int getRank() {
		return rank;
	}
	public String getRoleId() {
		return roleId;
	}
	public int getStatus() {
		return status;
	}
	public void parseJson(JSONObject obj){
		super.parseJson(obj);
		roleId=optString(obj, "rid", "");
		name=optString(obj, "name", "");
		avatar=optString(obj, "avatar", "");
		// The points come from the key "value", and a missing key leaves 0.
		point=optInteger(obj, "value", 0);
		rank=optInteger(obj, "rank",0);
		status=optInteger(obj, "status", 0);
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
