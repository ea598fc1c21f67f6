/*
 * Holds one report payload: the app id, four OS description strings and a list of NetInfo samples.
 * NetStateCollect fills it through the setters and serializes it with JsonUtil, either to post it
 * or to save it in preferences.
 */
package com.prinodor.sdk.collect.bean;

import java.util.List;

/**
 * 网络请求数据实体类
 */

public class BodyInfo {
    private String appid;
    private String osType;
    private String osVendor;
    private String osVersion;
    private String osRelease;
    private List<NetInfo> networkInfo;

    public BodyInfo() {
    }

    /**
     * The parameter order differs from the field order (appid, networkInfo, osRelease, osVersion,
     * osVendor, osType), so arguments must be matched by name, not by field position.
     */
    public BodyInfo(String appid, List<NetInfo> networkInfo, String osRelease, String osVersion, String osVendor, String osType) {
        this.appid = appid;
        this.networkInfo = networkInfo;
        this.osRelease = osRelease;
        this.osVersion = osVersion;
        this.osVendor = osVendor;
        this.osType = osType;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVendor() {
        return osVendor;
    }

    public void setOsVendor(String osVendor) {
        this.osVendor = osVendor;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public List<NetInfo> getNetworkInfo() {
        return networkInfo;
    }

    /**
     * The list reference is stored as given. collectData passes a fresh copy, while destroy passes
     * the collector's own live list.
     */
    public void setNetworkInfo(List<NetInfo> networkInfo) {
        this.networkInfo = networkInfo;
    }

    public String getOsRelease() {
        return osRelease;
    }

    public void setOsRelease(String osRelease) {
        this.osRelease = osRelease;
    }

    /**
     * The networkInfo part is printed with each NetInfo's own toString.
     */
    @Override
    public String toString() {
        return "BodyInfo{" +
                "appid='" + appid + '\'' +
                ", osType='" + osType + '\'' +
                ", osVendor='" + osVendor + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osRelease='" + osRelease + '\'' +
                ", networkInfo=" + networkInfo +
                '}';
    }
}
