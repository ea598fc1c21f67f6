/*
 * Plain data holder for one gift event: what was sent, by whom, how many, when, plus its color and
 * type, and a combo string that is set only through its setter. The constructors and create each
 * fill a different subset and leave the rest at Java defaults. Callers cannot assume every field
 * is set.
 */
package org.cyritra.bloc.usercenter.entry;

public class VLiveGiftModel {
    /**
     * giftPrice is a string. Only the four-argument constructor and its setter assign it.
     */
    private String giftId,giftName,giftPic,giftPrice;
    private String sendUserId,sendUserName,sendUserPic;
    private int giftCount,giftType;
    private String giftColor;
    /**
     * Boxed Long, so it is null until assigned. Only the ten-argument constructor and
     * setSendGiftTime assign it.
     */
    private Long sendGiftTime;

    private String hitCombo;
    /**
     * Leaves every field at its default: null for the strings and sendGiftTime, 0 for giftCount
     * and giftType.
     */
    public VLiveGiftModel(){}

    /**
     * Sets only the display fields: name, picture, price and color. No id, sender or count is set.
     */
    public VLiveGiftModel(String giftName,String giftPic,String giftPrice,String giftColor){
        setGiftName(giftName);
        setGiftPic(giftPic);
        setGiftPrice(giftPrice);
        setGiftColor(giftColor);
    }

    /**
     * Sets the gift id, sender name and picture, count and color. sendUserId stays null, and so
     * does giftName.
     */
    public VLiveGiftModel(String giftId,String sendUserName,String sendUserPic,int giftCount,String giftColor){
        setGiftId(giftId);
        setSendUserName(sendUserName);
        setSendUserPic(sendUserPic);
        setGiftCount(giftCount);
        setGiftColor(giftColor);
    }

    /**
     * The only constructor that sets sendGiftTime. It sets every field except giftPrice and
     * hitCombo.
     */
    public VLiveGiftModel(String giftId,String giftName,int giftCount,String giftPic,String sendUserId,String sendUserName,String sendUserPic,Long sendGiftTime,String giftColor, int giftType){
        setGiftId(giftId);
        setGiftName(giftName);
        setGiftCount(giftCount);
        setGiftPic(giftPic);
        setSendUserId(sendUserId);
        setSendUserName(sendUserName);
        setSendUserPic(sendUserPic);
        setSendGiftTime(sendGiftTime);
        setGiftColor(giftColor);
        setGiftType(giftType);
    }

    /**
     * Fills the same fields as the ten-argument constructor except sendGiftTime, which stays null.
     * It works through the no-argument constructor and the setters.
     */
    public static VLiveGiftModel create(String giftId,String giftName, int giftCount,String giftPic, String sendUserId,String sendUserName, String sendUserPic, String giftColor, int giftType){
        VLiveGiftModel vLiveGiftModel =new VLiveGiftModel();
        vLiveGiftModel.setGiftId(giftId);
        vLiveGiftModel.setGiftName(giftName);
        vLiveGiftModel.setGiftCount(giftCount);
        vLiveGiftModel.setGiftPic(giftPic);
        vLiveGiftModel.setSendUserId(sendUserId);
        vLiveGiftModel.setSendUserName(sendUserName);
        vLiveGiftModel.setSendUserPic(sendUserPic);
        vLiveGiftModel.setGiftColor(giftColor);
        vLiveGiftModel.setGiftType(giftType);
        return vLiveGiftModel;
    }

    public String getGiftColor() {
        return giftColor;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getHitCombo() {
        return hitCombo;
    }

    public Long getSendGiftTime() {
        return sendGiftTime;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public void setGiftColor(String giftColor) {
        this.giftColor = giftColor;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setHitCombo(String hitCombo) {
        this.hitCombo = hitCombo;
    }

    public void setSendGiftTime(Long sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
    }
}
