/*
 * Carries two integer flags, roleUpdate and isAdult, read from JSON on top of the ApiResult
 * fields; each defaults to 0 when absent.
 */
package com.zz.sdk.data;

import org.json.JSONObject;

public class RoleAdultInfo extends ApiResult {

	private int roleUpdate;

	private int isAdult;

	public void setRoleUpdate(int roleUpdate) {
		this.roleUpdate = roleUpdate;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		super.fromJson(jsonObject);

		if (jsonObject != null) {
			this.roleUpdate = jsonObject.optInt("roleUpdate");

			this.isAdult = jsonObject.optInt("isAdult", 0);
		}
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public RoleAdultInfo setAdult(int isAdult) {
		this.isAdult = isAdult;
		return this;
	}

	public int getRoleUpdate() {
		return roleUpdate;
	}

	public int getIsAdult() {
		return isAdult;
	}
}
