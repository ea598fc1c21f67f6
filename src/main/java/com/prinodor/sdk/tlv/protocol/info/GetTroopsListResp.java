/*
 * Holds the reply to a group-list request as a TLV signal with module 0xB400 and message code
 * 0x20, with the annotated fields carried under tags 1 to 3. The result field holds an unsigned
 * 32-bit value in a Long and starts at 0, the failure code, until it is set or decoded.
 */
package com.prinodor.sdk.tlv.protocol.info;

import java.util.List;

import yaya.tlv.annotation.TlvMsg;
import yaya.tlv.annotation.TlvSignalField;
import yaya.tlv.convertor.unsigned.Unsigned;
import yaya.tlv.signal.TlvSignal;

/**
 * 字段	类型	备注
 * result	UINT32	处理结果
 * 1 获取群列表成功
 * 0 获取群列表失败
 * msg	String	详情
 * thirdUserId	list <String>	群所属的第三方用户Id
 *
 */
@TlvMsg(moduleId = 0xB400, msgCode = 0x20)//46080,32
public class GetTroopsListResp extends TlvSignal {
    /**
     * 处理结果。1 获取群列表成功 0 获取群列表失败
     */
    @TlvSignalField(tag = 0X01, unsigned = Unsigned.UINT32)
    private Long result = 0L;
    /**
     * 详细信息。
     */
    @TlvSignalField(tag = 0X02)
    private String msg;
    /**
     * 群所属的第三方用户Id
     */
    @TlvSignalField(tag = 0X03)
    private List<String> thirdUsers;

    public Long getResult() {
        return result;
    }

    public void setResult(Long result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * thirdUsers has no default, so this returns null until the list is set or filled by decoding;
     * callers should check before iterating.
     */
    public List<String> getThirdUsers() {
        return thirdUsers;
    }

    public void setThirdUsers(List<String> thirdUsers) {
        this.thirdUsers = thirdUsers;
    }

    @Override
    public String toString() {
        return "GetTroopsListResp{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", thirdUsers=" + thirdUsers +
                '}';
    }
}
