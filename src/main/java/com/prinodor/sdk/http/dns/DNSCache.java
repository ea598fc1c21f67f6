/*
 * Contract for a host-to-IP cache: look up, store, drop one host, or empty it.
 */
package com.prinodor.sdk.http.dns;

public interface DNSCache {

    public String getIpByHost(String host);

    public void saveHostAndIp(String host, String Ip);

    public void removeHost(String host);

    public void clearAll();

}
