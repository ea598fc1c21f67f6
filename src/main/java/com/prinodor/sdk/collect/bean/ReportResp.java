/*
 * Report reply bean whose msg and result can be set but not read here.
 */
package com.prinodor.sdk.collect.bean;

/**
 * 上报应答
 */
public class ReportResp {

    private String msg;

    private int result;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
