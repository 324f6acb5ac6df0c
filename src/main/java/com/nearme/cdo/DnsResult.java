/*
 * Plain data object for a DNS response: a code plus two lists of DnsInfo, one for the main entries
 * and one for defaults, each tagged for protostuff serialization.
 */
package com.nearme.cdo;

import io.protostuff.Tag;

import java.util.List;

/**
 * DNS 地址
 *
 */
public class DnsResult {

    @Tag(1)
    private int code;

    @Tag(2)
    private List<DnsInfo> dnsInfoList;

    @Tag(3)
    private List<DnsInfo> defaultDnsInfoList;

    public int getCode() {
        return code;
    }


    /**
     * Either list getter returns null when its list was never set.
     */
    public List<DnsInfo> getDefaultDnsInfoList() {
        return defaultDnsInfoList;
    }

    public List<DnsInfo> getDnsInfoList() {
        return dnsInfoList;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public void setDefaultDnsInfoList(List<DnsInfo> defaultDnsInfoList) {
        this.defaultDnsInfoList = defaultDnsInfoList;
    }

    public void setDnsInfoList(List<DnsInfo> dnsInfoList) {
        this.dnsInfoList = dnsInfoList;
    }

    /**
     * Both lists print through DnsInfo's toString, so the output includes every domain's IP
     * entries.
     */
    @Override
    public String toString() {
        return "DnsResult{" +
                "code=" + code +
                ", dnsInfoList=" + dnsInfoList +
                ", defaultDnsInfoList=" + defaultDnsInfoList +
                '}';
    }
}
