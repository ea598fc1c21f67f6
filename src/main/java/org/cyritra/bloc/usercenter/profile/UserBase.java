package org.cyritra.bloc.usercenter.profile;

import org.cyritra.bloc.IUserBase;
import org.cyritra.bloc.usercenter.log.BaseResult;
import org.json.JSONObject;

/**
 * The logged-in player and role as the game reports them; a negative server id means none yet.
 */
public class UserBase implements IUserBase, BaseResult {
    private static final UserBase instance = new UserBase();
    private JSONObject data = new JSONObject();
    private boolean changed;

    public static UserBase getInstance() {
        return instance;
    }

    @Override
    public void parseJson(JSONObject data) {
        this.data = data;
        changed = true;
    }

    @Override
    public JSONObject buildJson() {
        return data;
    }

    @Override
    public String getShortName() {
        return "userinfo";
    }

    @Override
    public String toJson() {
        return data.toString();
    }

    public String getUserId() {
        return data.optString("userId");
    }

    public String getUserToken() {
        return data.optString("userToken");
    }

    public String getUserName() {
        return data.optString("userName");
    }

    public int getServerId() {
        return data.optInt("serverId", -1);
    }

    public String getServerName() {
        return data.optString("serverName");
    }

    public String getRoleId() {
        return data.optString("roleId");
    }

    public String getRoleName() {
        return data.optString("roleName");
    }

    public int getLoginType() {
        return data.optInt("loginType");
    }

    public String getLoginToken() {
        return data.optString("loginToken");
    }

    /**
     * True while the game's latest report has not been confirmed by the server.
     */
    public boolean needsRefresh() {
        return changed;
    }

    public void refresh() {
        changed = false;
    }

    /**
     * The two parts of the player's name in chat, joined as prefix_suffix.
     */
    public String getNickPrefix() {
        return data.optString("nickPrefix");
    }

    public String getNickSuffix() {
        return data.optString("nickSuffix");
    }
}
