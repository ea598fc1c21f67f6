/*
 * Holds one timing sample, built by NetStateCollect.collectData and grouped into a BodyInfo list
 * for upload.
 */
package com.prinodor.sdk.collect.bean;

/**
 * 网络状况数据实体类
 */

public class NetInfo {
    /**
     * collectData stores the request URL passed in to it here, so the value can be a full address
     * and not only an IP.
     */
    private String serverIp;      //服务器地址
    private String ip;            //手机IP
    private String operator;      //运营商
    /**
     * Filled from a long duration in collectData through an int cast.
     */
    private int elapsedTime;      //请求响应时长
    private String network;       //网络类型wifi、gprs、4g等
    /**
     * Set from System.currentTimeMillis() at the moment the sample is taken.
     */
    private long dataTime;        //数据获取的时间，时间戳

    public NetInfo() {
    }

    public NetInfo(String serverIp, String ip, String operator, int elapsedTime, String network, long dataTime) {
        this.serverIp = serverIp;
        this.ip = ip;
        this.operator = operator;
        this.elapsedTime = elapsedTime;
        this.network = network;
        this.dataTime = dataTime;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public long getDataTime() {
        return dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    @Override
    public String toString() {
        return "NetInfo{" +
                "serverIp='" + serverIp + '\'' +
                ", ip='" + ip + '\'' +
                ", operator='" + operator + '\'' +
                ", elapsedTime=" + elapsedTime +
                ", network='" + network + '\'' +
                ", dataTime=" + dataTime +
                '}';
    }
}
