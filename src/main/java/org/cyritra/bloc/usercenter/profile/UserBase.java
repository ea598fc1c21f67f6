package org.cyritra.bloc.usercenter.profile;

import org.cyritra.bloc.IUserBase;

/**
 * The logged-in player and role as the game reports them; a negative server id means none yet.
 */
public class UserBase extends ProfileData implements IUserBase {
    private static final UserBase instance = new UserBase();

    public static UserBase getInstance() {
        return instance;
    }

    @Override
    public String getShortName() {
        return "userinfo";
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
     * The two parts of the player's name in chat, joined as prefix_suffix.
     */
    public String getNickPrefix() {
        return data.optString("nickPrefix");
    }

    public String getNickSuffix() {
        return data.optString("nickSuffix");
    }
}
