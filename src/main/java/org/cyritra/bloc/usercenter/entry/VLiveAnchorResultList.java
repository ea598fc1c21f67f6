/*
 * Parses a response into a list of VLiveAnchorResult entries read from the "charmLst" array, and
 * keeps the whole response as a JSON string. parseJson is the entry point: it runs the base
 * parsing, stores the raw text, then passes the array to parseAnchorList, which fills the shared
 * anchorResults list.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VLiveAnchorResultList extends BaseResponse {
    private LinkedList<VLiveAnchorResult> anchorResults=new LinkedList<>();
    private String charmStr;

    /**
     * Builds one entry per element from its uid, avatar, name, charm and rank keys, with
     * empty-string or zero defaults. The catch sits inside the loop, so an element that raises
     * JSONException is skipped and the next one is still read.
     */
    private void parseAnchorList(JSONArray list,List<VLiveAnchorResult> anchorResults){
        if (list.length()>0){
            for (int i=0;i<list.length();i++){
                VLiveAnchorResult anchorResult=new VLiveAnchorResult();
                try {
                    JSONObject json=list.getJSONObject(i);
                    anchorResult.setUid(optString(json,"uid",""));
                    anchorResult.setAvatar(optString(json,"avatar",""));
                    anchorResult.setName(optString(json,"name",""));
                    anchorResult.setCharm(optLong(json,"charm",0L));
                    anchorResult.setRank(optInteger(json,"rank",0));
                    anchorResults.add(anchorResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public LinkedList<VLiveAnchorResult> getAnchorResults() {
        return anchorResults;
    }

    public String getCharmStr() {
        return charmStr;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        charmStr=json.toString();
        try {
            // A missing key leaves the list empty. A value that is not an array throws, is caught
            // below, and also leaves it empty. Entries are appended, so a second call adds to the
            // ones already held.
            if (json.has("charmLst")){
                JSONArray array=json.getJSONArray("charmLst");
                parseAnchorList(array,anchorResults);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCharmStr(String charmStr) {
        this.charmStr = charmStr;
    }
}
