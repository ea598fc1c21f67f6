/*
 * Holds a user's role profile, filled by parseJson from a role JSON object and read through
 * getters. Scalar fields are copied with defaults, and each perminfoLst element becomes a
 * VLiveAuthResult appended to authResults. Only some fields have setters, and toString prints just
 * rid, roleName, avatar, gag and type. VLiveRoomInfoResult builds and parses one from its roleInfo
 * object.
 */
package org.cyritra.bloc.usercenter.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VLiveRoleInfoResult extends BaseResponse implements Serializable {
    private String uid;//uid
    private String rid;//rid
    private String roleName; //名字
    private String avatar; //头像
    private int type; //类别
    private int gag;
    private long timestamps;//时间戳
    private int hot;//热度
    private String tag;
    private int live;
    private long audiNum;//观众数
    private String roomid; //房间号
    private long time; //主播开播时间
    private int talkState;
    private long value;
    private int rank; //排序
    private String vipUrl;
    /**
     * Starts empty and only parseJson appends to it. setAuthResults replaces the list reference
     * outright, and the getter hands out the live list.
     */
    private List<VLiveAuthResult> authResults = new ArrayList<VLiveAuthResult>();//权限

    public VLiveRoleInfoResult() {
        super();
    }

    /**
     * Returns exactly what the parent builds, and adds none of this class's fields.
     */
    @Override
    public JSONObject buildJson() throws JSONException {
        return super.buildJson();
    }

    public long getAudiNum() {
        return audiNum;
    }

    public List<VLiveAuthResult> getAuthResults() {
        return authResults;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGag() {
        return gag;
    }

    public int getHot() {
        return hot;
    }

    public int getLive() {
        return live;
    }

    public int getRank() {
        return rank;
    }

    public String getRid() {
        return rid;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getTag() {
        return tag;
    }

    public int getTalkState() {
        return talkState;
    }

    public long getTime() {
        return time;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public long getValue() {
        return value;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // The JSON key name fills roleName. The fields timestamps, audiNum, time and value are
        // read as long, and the other numbers as int.
        super.parseJson(jsonObject);
        this.uid = this.optString(jsonObject, "uid", "");
        this.rid = this.optString(jsonObject, "rid", "");
        this.roleName = this.optString(jsonObject, "name", "");
        this.avatar = this.optString(jsonObject, "avatar", "");
        this.type = this.optInteger(jsonObject, "type", 0);
        this.gag = this.optInteger(jsonObject, "gag", 0);
        this.timestamps = this.optLong(jsonObject, "timestamps", 0);
        this.hot = this.optInteger(jsonObject, "hot", 0);
        this.tag = this.optString(jsonObject, "tag", "");
        this.live = this.optInteger(jsonObject, "live", 0);
        this.audiNum = this.optLong(jsonObject, "audiNum", 0);
        this.roomid = this.optString(jsonObject, "roomid", "");
        this.time = this.optLong(jsonObject, "time", 0);
        this.talkState = this.optInteger(jsonObject, "talkState", 0);
        this.value = this.optLong(jsonObject, "value", 0);
        this.rank = this.optInteger(jsonObject, "rank", 0);
        this.vipUrl = this.optString(jsonObject, "vipUrl", "");

        // The has() check guards only a missing key. Each element gets its own try, so an element
        // that is not an object is skipped and the loop moves on to the next one.
        if (jsonObject.has("perminfoLst")) {
            JSONArray jsonArray = jsonObject.optJSONArray("perminfoLst");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject object2 = jsonArray.getJSONObject(i);
                    if (object2 != null) {
                        VLiveAuthResult authResult = new VLiveAuthResult();
                        authResult.setAuthName(this.optString(object2, "name", ""));
                        // Both command and value are read as strings here, while VLiveMfRoleModel
                        // reads command from a list of the same name as an integer.
                        authResult.setAuthContent(this.optString(object2, "command", ""));
                        authResult.setAuthValue(this.optString(object2, "value", ""));
                        authResults.add(authResult);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Replaces the list that the getter returns and that later parses append to.
     */
    public void setAuthResults(List<VLiveAuthResult> authResults) {
        this.authResults = authResults;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGag(int gag) {
        this.gag = gag;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    @Override
    public String toString() {
        // Prints five fields only; uid, the room data and the permission list are left out.
        return "RoleInfoResult{" +
                "rid='" + rid + '\'' +
                ", roleName='" + roleName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gag=" + gag +
                ", type=" + type +
                '}';
    }
}
