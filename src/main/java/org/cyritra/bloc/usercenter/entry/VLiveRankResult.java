/*
 * Holds one ranking entry with getters and setters, filled from JSON by parseJson.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class VLiveRankResult extends BaseResponse {
	private String roleId;//用户id
	private String name;//名字
	private String avatar;//头像
	private int point;
	private int rank;//排名
	private int status;//状态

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

	@Override
	public void parseJson(JSONObject jsonObject) {
		// The JSON key roleid fills roleId, and every value is read with 0 or an empty string as
		// the default. There is no local try block, so anything thrown while reading reaches the
		// caller.
		super.parseJson(jsonObject);
		this.roleId = this.optString(jsonObject, "roleid", "");
		this.name = this.optString(jsonObject, "name", "");
		this.avatar = this.optString(jsonObject, "avatar", "");
		this.point = this.optInteger(jsonObject, "point", 0);
		this.rank = this.optInteger(jsonObject, "rank", 0);
		this.status = this.optInteger(jsonObject, "status", 0);


	}
}
