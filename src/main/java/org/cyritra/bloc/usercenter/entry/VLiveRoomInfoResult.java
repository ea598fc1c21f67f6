/*
 * Parses room info by reading status, title and audience count from the top level. It then parses
 * perInfo into a VLiveAnchorResult and roleInfo into a VLiveRoleInfoResult, keeping roleInfo's
 * JSON text as well.
 */
package org.cyritra.bloc.usercenter.entry;

import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class VLiveRoomInfoResult extends BaseResponse implements Serializable {
    private int aStatus;
    private LinkedList<VLiveRankResult> rankLinkedList = new LinkedList<VLiveRankResult>(); //排行
    private String roomTitle;
    private long audioNum;

    private VLiveAnchorResult anchorResult;//用户信息
    private VLiveRoleInfoResult roleInfoResult;

    private String roleInfo; //用户信息

    public VLiveAnchorResult getAnchorResult() {
        return anchorResult;
    }

    public long getAudioNum() {
        return audioNum;
    }

    public LinkedList<VLiveRankResult> getRankLinkedList() {
        return rankLinkedList;
    }

    public String getRoleInfo() {
        return roleInfo;
    }

    public VLiveRoleInfoResult getRoleInfoResult() {
        return roleInfoResult;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getaStatus() {
        return aStatus;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        this.aStatus = this.optInteger(jsonObject, "aStatus", 0);
        // The title comes from the key titile, and the count below comes from audiNum.
        this.roomTitle = this.optString(jsonObject, "titile", "");//直播标题
        this.audioNum = this.optLong(jsonObject, "audiNum", 0);

        // The steps run in order inside one try. If perInfo is missing, anchorResult keeps its
        // previous value and roleInfo is never read. If only roleInfo is missing, anchorResult is
        // filled, roleInfoResult is a new unparsed instance, and the roleInfo text is not updated.
        try {
            JSONObject jsonObject1 = jsonObject.getJSONObject("perInfo");
            anchorResult = new VLiveAnchorResult();
            anchorResult.parseJson(jsonObject1);
            roleInfoResult = new VLiveRoleInfoResult();
            JSONObject jsonObject2 = jsonObject.getJSONObject("roleInfo");
            this.roleInfo = jsonObject2.toString();
            roleInfoResult = new VLiveRoleInfoResult();
            roleInfoResult.parseJson(jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
