/*
 * Holds one gift message parsed from JSON: gift id, name, image url, background color, sender
 * nickname and role id, a shot count, currency, an effects value, rname, beRid and a display
 * duration. parseJson sets these after the base parsing. consume, giftType, type and startTime are
 * never read from JSON and change only through their setters.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class VLiveGiftResult extends BaseResponse {
    private int giftId;
    private int consume;
    private String giftName;
    private String giftUrl;
    private String currency;
    private String rname;
    private String beRid;
    private String sendGiftNick,sendGiftRoleId;
    private int giftType;
    private int type,shotNum,effects;
    private String bgColor;
    private long showTime,startTime;

    public String getBeRid() {
        return beRid;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getConsume() {
        return consume;
    }

    public String getCurrency() {
        return currency;
    }

    public int getEffects() {
        return effects;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getRname() {
        return rname;
    }

    public String getSendGiftNick() {
        return sendGiftNick;
    }

    public String getSendGiftRoleId() {
        return sendGiftRoleId;
    }

    public int getShotNum() {
        return shotNum;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // These reads use the two-argument forms with no default, unlike the three-argument calls
        // used for the sender fields below.
        giftId=optInteger(json,"gid");
        giftName=optStringValue(json,"gname");
        bgColor=optStringValue(json,"bgcolor");
        giftUrl=optStringValue(json,"url");
        // The sender fields come from the keys "name" and "rid", and shotNum comes from
        // "critTotal".
        sendGiftNick=optString(json,"name","");
        sendGiftRoleId=optString(json,"rid","");
        shotNum=optInteger(json,"critTotal",0);
        currency=optString(json,"currency","");
        // The delay is multiplied by 1000, with a floor of 3000. A delay of 5 gives 5000, while 0,
        // 2 or any negative value gives 3000.
        int delayTime=optInteger(json,"delay",0);
        if(delayTime<3){
            showTime=3000;
        }else {
            // The product is computed in int before it is widened to long, so a delay above
            // 2147483 wraps around.
            showTime=delayTime*1000;
        }
        effects=optInteger(json,"effects",0);
        rname=optStringValue(json,"rname");
        beRid=optStringValue(json,"beRid");

    }

    public void setBeRid(String beRid) {
        this.beRid = beRid;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEffects(int effects) {
        this.effects = effects;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setSendGiftNick(String sendGiftNick) {
        this.sendGiftNick = sendGiftNick;
    }

    public void setSendGiftRoleId(String sendGiftRoleId) {
        this.sendGiftRoleId = sendGiftRoleId;
    }

    public void setShotNum(int shotNum) {
        this.shotNum = shotNum;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
