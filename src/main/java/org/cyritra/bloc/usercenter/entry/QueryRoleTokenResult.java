/*
 * Response that adds a role token, an expiry value and share data to the common fields.
 */
package org.cyritra.bloc.usercenter.entry;

import org.cyritra.bloc.usercenter.log.Logger;
import org.json.JSONObject;

public class QueryRoleTokenResult extends BaseResponse {

    String roleToken;
    /**
     * 过期时间
     */
    String expires;
    String shareData;

    public String getRoleToken() {
        return roleToken;
    }

    /**
     * 分享数据
     */
    public String getShareData() {
        return shareData;
    }

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);
        Logger.debug("tk ret", String.valueOf(getCode()));
        if (data != null) {
            // Each of r_token, r_expires and sf is null when its key is absent; expires is stored
            // but has no getter here.
            roleToken = optStringValue(data, "r_token");
            expires = optStringValue(data, "r_expires");
            shareData = optString(data, "sf", null);
        }
    }
}
