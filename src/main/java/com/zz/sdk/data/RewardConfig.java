/*
 * Holds a reward switch and a list of RewardItem entries parsed from JSON. toJson and getKey both
 * return null, and getList returns the live list.
 */
package com.zz.sdk.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zz.sdk.protocol.JsonConvertible;

/**
 * Reward switch and the list of reward items.
 */
public class RewardConfig implements JsonConvertible {
    private int rewardSwitch;
    private List list=new ArrayList();

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // An absent rewardSwitch reads as 0.
                this.rewardSwitch=jsonObject.optInt("rewardSwitch");

                // Clearing first means each call replaces the previous items instead of appending
                // to them; with a null object nothing is cleared.
                list.clear();
                if (jsonObject.has("list")) {
                    JSONArray dataArray = jsonObject.optJSONArray("list");
                    if (dataArray != null) {
                        for(int i=0;i<dataArray.length();i++){
                            JSONObject jsonItem=dataArray.optJSONObject(i);
                            if(jsonItem!=null){
                                RewardItem item=new RewardItem();
                                // Missing fields default to "" for name and url and to 0 for num,
                                // and array entries that are not objects are skipped.
                                item.name=jsonItem.optString("name","");
                                item.num=jsonItem.optInt("num",0);
                                item.url=jsonItem.optString("url","");
                                list.add(item);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so items added before it stay in the list.
            e.printStackTrace();
        }
    }

    @Override
    public String getKey() {
        return null;
    }

    public int getRewardSwitch() {
        return rewardSwitch;
    }

    public List getList() {
        return list;
    }
}
