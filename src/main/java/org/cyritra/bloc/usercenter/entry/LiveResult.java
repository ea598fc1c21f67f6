package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/**
 * Whether the player may start a radio: type 2 opens the anchor's own room "rid".
 */
public class LiveResult extends BaseResponse {
    private int type;
    private String rid;
    private String communityUrl;
    private VLiveAnchorResult liveAnchorResult;

    public int getType() {
        return type;
    }

    public String getRid() {
        return rid;
    }

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);
        type = data.optInt("type");
        rid = data.optString("rid");
        communityUrl = data.optString("communityUrl");
        if (data.optJSONObject("perInfo") != null) {
            liveAnchorResult = new VLiveAnchorResult();
            liveAnchorResult.parseJson(data.optJSONObject("perInfo"));
        }
    }

    /**
     * The community page that tells a player without live permission how to get it.
     */
    public String getCommunityUrl() {
        return communityUrl;
    }

    /**
     * The anchor whose own room opens for type 2, or null.
     */
    public VLiveAnchorResult getLiveAnchorResult() {
        return liveAnchorResult;
    }
}
