/*
 * Bean for a phone-model check reply, tagged with message code 2. result and wrong can be read
 * back, while msgCode and msg can only be set and appear only through toString.
 */
package com.prinodor.sdk.modeladapter;

/**
 * 机型适配查询应答：wrong 为 1 时该机型需要适配
 */
@Message(msgCode = 2)
public class CheckPhoneModelResp {

    private int msgCode;

    private int result;

    private String msg;

    private int wrong;

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    @Override
    public String toString() {
        return "CheckPhoneModelResp{" +
                "msgCode=" + msgCode +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                ", wrong=" + wrong +
                '}';
    }
}
