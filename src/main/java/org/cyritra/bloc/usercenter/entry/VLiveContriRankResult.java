/*
 * Parses a contribution ranking response into a status, a room title, the caller's rank status and
 * value, and a list of VLiveRankResult entries from the "contributLst" array. parseJson reads the
 * scalar keys first, then passes the array to parseRankList, which appends to rankLinkedList.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VLiveContriRankResult extends BaseResponse {
    private int aStatus,onRankStatus,rankValue;
    private String roomTitle;
    private LinkedList<VLiveRankResult> rankLinkedList =new LinkedList<>();

    /**
     * Each element supplies roleId, avatar, name, point and rank, with empty-string or zero
     * defaults. The catch is inside the loop, so an element that fails is dropped and the rest are
     * still read.
     */
    private void parseRankList(JSONArray json, LinkedList<VLiveRankResult> rankLinkedList){
        if (json.length()>0){
            for (int i=0;i<json.length();i++){
                VLiveRankResult vLiveRankResult=new VLiveRankResult();
                try {
                    JSONObject object=json.getJSONObject(i);
                    vLiveRankResult.setRoleId(optString(object,"roleId",""));
                    vLiveRankResult.setAvatar(optString(object,"avatar",""));
                    vLiveRankResult.setName(optString(object,"name",""));
                    vLiveRankResult.setPoint(optInteger(object,"point",0));
                    vLiveRankResult.setRank(optInteger(object,"rank",0));
                    rankLinkedList.add(vLiveRankResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getOnRankStatus() {
        return onRankStatus;
    }

    public LinkedList<VLiveRankResult> getRankLinkedList() {
        return rankLinkedList;
    }

    public int getRankValue() {
        return rankValue;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getaStatus() {
        return aStatus;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        try {
            aStatus=optInteger(json,"aStatus",0);
            // The field names do not match the keys: roomTitle comes from "titile", onRankStatus
            // from "status" and rankValue from "rank".
            roomTitle=optString(json,"titile","");
            onRankStatus=optInteger(json,"status",0);
            rankValue=optInteger(json,"rank",0);
            // There is no has check here, unlike the reads above. A missing or non-array value
            // throws and the catch swallows it. The list then stays empty, while the fields set
            // above keep their values.
            JSONArray array=json.getJSONArray("contributLst");
            parseRankList(array,rankLinkedList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setOnRankStatus(int onRankStatus) {
        this.onRankStatus = onRankStatus;
    }

    /**
     * Replaces the list that parseJson appends to, so entries parsed later go into the list passed
     * in here.
     */
    public void setRankLinkedList(LinkedList<VLiveRankResult> rankLinkedList) {
        this.rankLinkedList = rankLinkedList;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setaStatus(int aStatus) {
        this.aStatus = aStatus;
    }
}
