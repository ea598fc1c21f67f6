/*
 * Parses only the "roleTalkingLst" array, after the base parsing, into VLiveRoleInfoResult entries
 * appended to liveRoleInfoResults. A missing key leaves the list empty. An element that is not an
 * object ends the loop, and the entries before it are kept.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VLiveMcResult extends BaseResponse {
    private LinkedList<VLiveRoleInfoResult> liveRoleInfoResults=new LinkedList<>();

    public LinkedList<VLiveRoleInfoResult> getLiveRoleInfoResults() {
        return liveRoleInfoResults;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        if (json.has("roleTalkingLst")){
            try {
                JSONArray array=json.getJSONArray("roleTalkingLst");
                for (int i=0;i<array.length();i++){
                    VLiveRoleInfoResult liveRoleInfoResult=new VLiveRoleInfoResult();
                    liveRoleInfoResult.parseJson(array.getJSONObject(i));
                    liveRoleInfoResults.add(liveRoleInfoResult);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
