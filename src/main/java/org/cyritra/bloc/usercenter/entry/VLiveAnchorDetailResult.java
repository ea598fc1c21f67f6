/*
 * Response with an anchor status read from the top-level astatus key and personal details read
 * from a nested perInfo object.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class VLiveAnchorDetailResult extends BaseResponse {

    //主播基本信息

    private int aStatus;

    private String uid;

    private String name;

    private long charm;

    private long rate;

    private String avatarJson;

    public String getAvatarJson() {
        return avatarJson;
    }

    public long getCharm() {
        return charm;
    }

    public String getName() {
        return name;
    }

    public long getRate() {
        return rate;
    }

    public String getUid() {
        return uid;
    }

    public int getaStatus() {
        return aStatus;
    }

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);
        aStatus = optInteger(data, "astatus", 0);
        // When perInfo is missing or is not an object, uid, name and avatarJson stay null and
        // charm and rate stay 0.
        JSONObject jsonObject = data.optJSONObject("perInfo");
        if (jsonObject != null) {
            uid = optString(jsonObject, "uid", "");
            name = optString(jsonObject, "name", "");
            avatarJson = optString(jsonObject, "avatarJson", "");
            // optLong yields 0 when the key is absent, and a non-numeric value also falls back to
            // 0.
            charm = optLong(jsonObject, "charm", 0);
            rate = optLong(jsonObject, "rate", 0);
        }
    }

    public void setAvatarJson(String avatarJson) {
        this.avatarJson = avatarJson;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The int argument widens to the long field; no setter exists for charm.
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setaStatus(int aStatus) {
        this.aStatus = aStatus;
    }
}
