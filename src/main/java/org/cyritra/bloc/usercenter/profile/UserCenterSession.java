package org.cyritra.bloc.usercenter.profile;

import org.cyritra.bloc.usercenter.log.BaseResult;
import org.json.JSONObject;

/**
 * The game's extra data about the player, passed on to the server and the user-center pages as is.
 */
public class UserCenterSession implements BaseResult {
    private static final UserCenterSession instance = new UserCenterSession();
    private JSONObject data = new JSONObject();
    private boolean changed;

    public static UserCenterSession getInstance() {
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
        return "userext";
    }

    public String toJson() {
        return data.toString();
    }

    public boolean needsRefresh() {
        return changed;
    }

    public void refresh() {
        changed = false;
    }
}
