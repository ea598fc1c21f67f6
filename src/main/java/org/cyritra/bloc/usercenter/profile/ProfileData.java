package org.cyritra.bloc.usercenter.profile;

import org.cyritra.bloc.usercenter.log.BaseResult;
import org.json.JSONObject;

/**
 * A JSON object that the game reports (player, role, extra data), kept as given; it is stale from
 * the game's report until the server has confirmed it.
 */
abstract class ProfileData implements BaseResult {
    protected JSONObject data = new JSONObject();
    private boolean changed;

    @Override
    public void parseJson(JSONObject data) {
        this.data = data;
        changed = true;
    }

    @Override
    public JSONObject buildJson() {
        return data;
    }

    public String toJson() {
        return data.toString();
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
}
