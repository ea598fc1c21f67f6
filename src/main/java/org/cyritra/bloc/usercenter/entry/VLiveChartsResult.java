/*
 * Parses a two-sided chart response into labels and sort types for the left and right sides, three
 * avatar strings, the caller's own rank entry and a ranked list of VLiveAnchorResult entries.
 * parseJson fills every field in one pass and also keeps the whole response as text in sourceData.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VLiveChartsResult extends BaseResponse {
    /**
     * Appended to on each parseJson call and never cleared.
     */
    private LinkedList<VLiveAnchorResult> rankList=new LinkedList<>();
    private VLiveRoleInfoResult ownInfo;
    private String leftName;
    private String rightName;
    private String avater1, avater2, avater3;
    private int leftSortType, rightSortType;

    private String sourceData;

    public String getAvater_1() {
        return avater1;
    }

    public String getAvater_2() {
        return avater2;
    }

    public String getAvater_3() {
        return avater3;
    }

    public String getLeftName() {
        return leftName;
    }

    public int getLeftSortType() {
        return leftSortType;
    }

    public VLiveRoleInfoResult getOwnInfo() {
        return ownInfo;
    }

    public LinkedList<VLiveAnchorResult> getRankList() {
        return rankList;
    }

    public String getRightName() {
        return rightName;
    }

    public int getRightSortType() {
        return rightSortType;
    }

    public String getSrouceData() {
        return sourceData;
    }

    @Override
    public void parseJson(JSONObject jsono) {
        super.parseJson(jsono);
        sourceData=jsono.toString();
        leftName=optString(jsono,"leftName","");
        rightName=optString(jsono,"rightName","");
        leftSortType=optInteger(jsono,"leftSortType",0);
        rightSortType=optInteger(jsono,"rightSortType",0);
        avater1=optString(jsono,"avater_1","");
        avater2=optString(jsono,"avater_2","");
        avater3=optString(jsono,"avater_3","");
        // ownInfo is created before the key check, so when "ownRank" is absent getOwnInfo returns
        // an unparsed object rather than null.
        ownInfo=new VLiveRoleInfoResult();
        // Both nested reads share one try block. If "ownRank" is not an object, the exception also
        // skips the rank list. A bad element in "roleRankLst" stops the loop, and the entries
        // added before it are kept.
        try {
            if (jsono.has("ownRank")){
                JSONObject ownJSON=jsono.getJSONObject("ownRank");
                ownInfo.parseJson(ownJSON);
            }
            if (jsono.has("roleRankLst")){
                JSONArray roleRankJSON=jsono.getJSONArray("roleRankLst");
                for (int i=0;i<roleRankJSON.length();i++){
                    JSONObject roleJSON=roleRankJSON.getJSONObject(i);
                    if (roleJSON!=null){
                        VLiveAnchorResult anchorResult=new VLiveAnchorResult();
                        anchorResult.parseJson(roleJSON);
                        rankList.add(anchorResult);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
