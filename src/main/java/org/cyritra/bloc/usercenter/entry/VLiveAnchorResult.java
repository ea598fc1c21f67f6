/*
 * Response describing one anchor's live room, read from top-level keys. Strings are null when
 * their key is absent, ints read with optInteger fall back to 0, and longs read with optLong are 0
 * when missing. Only some fields have setters, and those change only the in-memory values.
 */
package org.cyritra.bloc.usercenter.entry;

import java.io.Serializable;

import org.json.JSONObject;

public class VLiveAnchorResult extends BaseResponse implements Serializable {

    //主播基本信息

    private int anchorStatus;

    private String uid;

    private String avatar;

    private String name;

    private long charm;

    private String avatarJson;

    private int rank;
    private int roleLevel;
    private String rid;
    private int hot;
    private String tag;
    private int live;
    private int rate;
    private long audiNum;
    private String roomid;
    private long time;
    private long value;


    public int getAnchorStatus() {
        return anchorStatus;
    }

    public long getAudiNum() {
        return audiNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarJson() {
        return avatarJson;
    }

    public long getCharm() {
        return charm;
    }

    public int getHot() {
        return hot;
    }

    public int getLive() {
        return live;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public int getRate() {
        return rate;
    }

    public String getRid() {
        return rid;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getTag() {
        return tag;
    }

    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public long getValue() {
        return value;
    }

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);
        // anchorStatus and live both read the live key, so they hold the same value after parsing.
        anchorStatus = optInteger(data, "live", 0);
        rate = optInteger(data, "rate", 0);
        uid = optString(data, "uid", "");
        avatar = optString(data, "avatar", "");
        name = optString(data, "name", "");
        charm = optLong(data, "charm", 0);
        rank = optInteger(data, "rank", 0);

        avatarJson = optString(data, "avatarJson", "");
        // roleLevel comes from the chatLevelLimit key, not from a key named roleLevel.
        roleLevel = optInteger(data, "chatLevelLimit", 0);
        rid = optString(data, "rid", "");
        hot = optInteger(data, "hot", 0);
        tag = optString(data, "tag", "");
        live = optInteger(data, "live", 0);
        audiNum = optLong(data, "audiNum", 0);
        roomid = optString(data, "roomid", "");
        time = optLong(data, "time", 0);
        // value is read with the int helper and widened to long, unlike time and audiNum, which
        // use optLong.
        value = optInteger(data, "value", 0);

    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarJson(String avatarJson) {
        this.avatarJson = avatarJson;
    }

    public void setCharm(long charm) {
        this.charm = charm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
