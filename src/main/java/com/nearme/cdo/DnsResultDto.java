/*
 * Plain data object for a DNS response that carries IpInfo entries directly rather than per-domain
 * DnsInfo. It holds a return code, an IP list, a default list, and two intervals in seconds, one
 * before the next service request and one for reporting, each tagged for protostuff serialization.
 */
package com.nearme.cdo;

import io.protostuff.Tag;

import java.util.List;

/**
 * DNS 地址
 *
 */
public class DnsResultDto {

    // 返回码
    @Tag(1)
    private int code;

    // IP列表
    @Tag(2)
    private List<IpInfo> iplist;

    // 本地的默认列表
    @Tag(3)
    private List<IpInfo> defaultList;

    // 下次请求服务的时间间隔，s
    @Tag(4)
    private int ttl;

    // 上报间隔,s
    @Tag(5)
    private int interval;

    public int getCode() {
        return code;
    }

    public List<IpInfo> getDefaultList() {
        return defaultList;
    }

    public int getInterval() {
        return interval;
    }

    public List<IpInfo> getIplist() {
        return iplist;
    }

    /**
     * Returns the stored ttl as is, zero when it was never set; no conversion from seconds is done
     * here.
     */
    public int getTtl() {
        return ttl;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDefaultList(List<IpInfo> defaultList) {
        this.defaultList = defaultList;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIplist(List<IpInfo> iplist) {
        this.iplist = iplist;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    @Override
    public String toString() {
        return "DnsResultDto{" +
                "code=" + code +
                ", iplist=" + iplist +
                ", defaultList=" + defaultList +
                ", ttl=" + ttl +
                ", interval=" + interval +
                '}';
    }
}
