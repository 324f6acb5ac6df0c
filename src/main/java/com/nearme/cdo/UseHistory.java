/*
 * Plain data object pairing a domain with the last IP that succeeded for it, tagged for protostuff
 * serialization and held in DnsRequest's history list.
 */
package com.nearme.cdo;

import io.protostuff.Tag;

/**
 * 上次成功 IP列表
 *
 */
public class UseHistory {

    // 域名
    @Tag(1)
    private String domain;

    // 上次成功IP
    @Tag(2)
    private String lastSuccIp;

    public String getDomain() {
        return domain;
    }

    public String getLastSuccIp() {
        return lastSuccIp;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setLastSuccIp(String lastSuccIp) {
        this.lastSuccIp = lastSuccIp;
    }

    /**
     * Used when a DnsRequest prints its history list.
     */
    @Override
    public String toString() {
        return "UseHistory{" +
                "domain=" + domain +
                ", lastSuccIp=" + lastSuccIp +
                '}';
    }
}
