/*
 * Plain bean for a phone-model check request, holding the message code, OS type, OS version, maker
 * and model, each with a getter and setter. The class carries message code 1 in its annotation,
 * but the msgCode field holds whatever its setter was given, and nothing here links the two.
 * toString quotes the four strings but not the code, so an unset model prints as model='null'.
 */
package com.prinodor.sdk.modeladapter;

/**
 * 机型适配查询请求
 */
@Message(msgCode = 1)
public class CheckPhoneModelReq {

    private int msgCode;

    private String osType;

    private String osVersion;

    private String company;

    private String model;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "CheckPhoneModelReq{" +
                "msgCode=" + msgCode +
                ", osType='" + osType + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", company='" + company + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}
