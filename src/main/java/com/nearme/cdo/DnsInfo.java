/*
 * Plain data object describing one domain: its name, its list of IpInfo entries, and four int
 * timing values for last-IP expiry, refresh interval, keep time and send interval. Each field is
 * tagged for protostuff serialization, and the tag numbers must stay stable for encoded data to
 * read back.
 */
package com.nearme.cdo;

import io.protostuff.Tag;

import java.util.List;

/**
 * DNS 列表
 *
 */
public class DnsInfo {

    // 域名
    @Tag(1)
    private String domain;

    // IP列表
    @Tag(2)
    private List<IpInfo> ipList;

    // 最后一个ip的过期时间
    @Tag(3)
    private int lastIpInterval;

    // 刷新间隔
    @Tag(4)
    private int refreshInterval;

    // 保持时间
    @Tag(5)
    private int keepTime;

    // 上报间隔
    @Tag(6)
    private int sendInterval;

    public String getDomain() {
        return domain;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object.
     */
    public List<IpInfo> getIpList() {
        return ipList;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public int getLastIpInterval() {
        return lastIpInterval;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int getSendInterval() {
        return sendInterval;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Keeps the given list reference with no copy, so a null list stays null.
     */
    public void setIpList(List<IpInfo> ipList) {
        this.ipList = ipList;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public void setLastIpInterval(int lastIpInterval) {
        this.lastIpInterval = lastIpInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }


    public void setSendInterval(int sendInterval) {
        this.sendInterval = sendInterval;
    }

    /**
     * The ip list prints through each IpInfo's toString, so the output nests every entry's ip,
     * protocol, port, timeout and idc.
     */
    @Override
    public String toString() {
        return "DnsInfo{" +
                "domain=" + domain +
                ", ipList=" + ipList +
                ", lastIpInterval=" + lastIpInterval +
                ", refreshInterval=" + refreshInterval +
                ", keepTime=" + keepTime +
                ", sendInterval=" + sendInterval +
                '}';
    }


}
