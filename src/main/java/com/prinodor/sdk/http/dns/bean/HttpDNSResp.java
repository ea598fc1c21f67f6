/*
 * Bean for an HTTP DNS answer, holding a host and its IP list. The list is the only field with a
 * getter, and toString shows both fields.
 */
package com.prinodor.sdk.http.dns.bean;

import java.util.List;

/**
 * HTTP DNS 应答：{"host":..,"ips":[..]}
 */
public class HttpDNSResp {

    private String host;

    private List<String> ips;

    public void setHost(String host) {
        this.host = host;
    }

    public List<String> getIps() {
        return ips;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    @Override
    public String toString() {
        return "HttpDNSResp{" +
                "host='" + host + '\'' +
                ", ips=" + ips +
                '}';
    }
}
