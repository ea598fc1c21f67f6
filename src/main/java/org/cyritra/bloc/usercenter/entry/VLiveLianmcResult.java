/*
 * Parses a response about one role into its type, rid, name, avatar, state, talkState, hotpoint
 * and inviteeState, plus a list of VLiveRoleInfoResult entries from the "roleTalkingLst" array.
 * The scalars are read with zero or empty-string defaults before the list, so they are set even
 * when the list fails.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VLiveLianmcResult extends BaseResponse {
    private String rid;
    private int type;
    private String name;
    private String avatar;
    private int state;
    private int talkState;
    private int hotpoint;
    private int inviteeState;
    private LinkedList<VLiveRoleInfoResult> mcList=new LinkedList<>();

    public String getAvatar() {
        return avatar;
    }

    public int getHotpoint() {
        return hotpoint;
    }

    public int getInviteeState() {
        return inviteeState;
    }

    public LinkedList<VLiveRoleInfoResult> getMcList() {
        return mcList;
    }

    public String getName() {
        return name;
    }

    public String getRid() {
        return rid;
    }

    public int getState() {
        return state;
    }

    public int getTalkState() {
        return talkState;
    }

    public int getType() {
        return type;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        type=optInteger(json,"type",0);
        rid=optString(json,"rid","");
        name=optString(json,"name","");
        avatar=optString(json,"avatar","");
        state=optInteger(json,"state",0);
        talkState=optInteger(json,"talkState",0);
        hotpoint=optInteger(json,"hotpoint",0);
        inviteeState=optInteger(json,"inviteeState",0);
        // The array is read only when the key is present. An element that is not an object throws,
        // which ends the loop and keeps the entries already added. Entries are appended to mcList,
        // so a second call adds to the earlier ones.
        if (json.has("roleTalkingLst")){
            try {
                JSONArray array=json.getJSONArray("roleTalkingLst");
                for (int i=0;i<array.length();i++){
                    VLiveRoleInfoResult personInfo=new VLiveRoleInfoResult();
                    personInfo.parseJson(array.getJSONObject(i));
                    mcList.add(personInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
