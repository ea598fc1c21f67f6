/*
 * Parses a room gift reply, reading roll, diamond and type as integers and turning each giftLst
 * element into a VLiveGiftResult added to giftList. Gifts are appended, so parsing twice on one
 * instance repeats them.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VLiveRoomGiftResult extends BaseResponse {
    private int roll;//礼金
    private int diamond;//砖石
    private int type; //类型

    private List<VLiveGiftResult> giftList = new ArrayList<VLiveGiftResult>();//礼物列表

    public VLiveRoomGiftResult() {
        super();
    }

    public int getDiamond() {
        return diamond;
    }

    public List<VLiveGiftResult> getGiftList() {
        return giftList;
    }

    public int getRoll() {
        return roll;
    }

    public int getType() {
        return type;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        try {
            this.roll = this.optInteger(jsonObject, "roll", 0);
            this.diamond = this.optInteger(jsonObject, "diamond", 0);
            this.type = this.optInteger(jsonObject, "type", 0);
            // The whole loop shares one try, so a giftLst element that is not an object ends it,
            // keeping earlier gifts and dropping later ones.
            JSONArray jsonArray = jsonObject.optJSONArray("giftLst");
            for (int i = 0; i < jsonArray.length(); i++) {
                VLiveGiftResult giftResult = new VLiveGiftResult();
                // JSON keys differ from the setter names. The key name fills giftName, type fills
                // giftType, url fills giftUrl and number fills consume, and the gift's own type is
                // separate from the reply's type read above.
                giftResult.setGiftId(this.optInteger(jsonArray.getJSONObject(i), "giftId", 0));
                giftResult.setGiftName(this.optString(jsonArray.getJSONObject(i), "name", ""));
                giftResult.setGiftType(this.optInteger(jsonArray.getJSONObject(i), "type", 0));
                giftResult.setGiftUrl(this.optString(jsonArray.getJSONObject(i), "url", ""));
                giftResult.setConsume(this.optInteger(jsonArray.getJSONObject(i), "number", 0));
                giftResult.setBgColor(this.optString(jsonArray.getJSONObject(i), "bgcolor", ""));
                giftResult.setCurrency(this.optString(jsonArray.getJSONObject(i), "currency", ""));
                giftList.add(giftResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    /**
     * After swapping the list, later parses append to the new one.
     */
    public void setGiftList(List<VLiveGiftResult> giftList) {
        this.giftList = giftList;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public void setType(int type) {
        this.type = type;
    }
}
