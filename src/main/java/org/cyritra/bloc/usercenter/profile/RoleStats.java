package org.cyritra.bloc.usercenter.profile;

import org.cyritra.bloc.usercenter.log.BaseResult;
import org.json.JSONObject;

/**
 * The role's levels as the game reports them; a negative level means none yet.
 */
public class RoleStats implements BaseResult {
    private static final RoleStats instance = new RoleStats();
    private JSONObject data = new JSONObject();
    private boolean changed;

    public static RoleStats getInstance() {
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
        return "roledata";
    }

    public String toJson() {
        return data.toString();
    }

    public int getLevel() {
        return data.optInt("level", -1);
    }

    public int getVipLevel() {
        return data.optInt("vipLevel");
    }

    public int getRankLevel() {
        return data.optInt("rankLevel");
    }

    public int getMaxLevel() {
        return data.optInt("maxLevel");
    }

    public boolean needsRefresh() {
        return changed;
    }

    public void refresh() {
        changed = false;
    }
}
