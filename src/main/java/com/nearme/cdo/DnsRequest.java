/*
 * Plain data object for a DNS request, holding an app id, an app version string, a request source,
 * a network type, an extra detail string, and a history of the last successful IP per domain. Each
 * field is tagged for protostuff serialization, and the tag numbers fix the encoded order, so they
 * must stay stable.
 */
package com.nearme.cdo;

import io.protostuff.Tag;

import java.util.List;

/**
 * <p>
 * DNS 请求
 * </p>
 */
public class DnsRequest {
    // 应用ID
    @Tag(1)
    private String appid;

    // app版本号 versionCode
    @Tag(2)
    private String appversion;

    // 请求来源
    @Tag(3)
    private int reqSrc;

    // 网络类型
    @Tag(4)
    private int netType;

    // 扩展字段
    @Tag(5)
    private String netDetail;

    // 上次成功列表
    @Tag(6)
    private List<UseHistory> historyList;

    public String getAppid() {
        return appid;
    }

    public String getAppversion() {
        return appversion;
    }

    /**
     * Returns the stored UseHistory list itself, which is null if it was never set.
     */
    public List<UseHistory> getHistoryList() {
        return historyList;
    }

    public String getNetDetail() {
        return netDetail;
    }

    public int getNetType() {
        return netType;
    }

    public int getReqSrc() {
        return reqSrc;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    /**
     * Holds the caller's list reference rather than a copy.
     */
    public void setHistoryList(List<UseHistory> historyList) {
        this.historyList = historyList;
    }

    public void setNetDetail(String netDetail) {
        this.netDetail = netDetail;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setReqSrc(int reqSrc) {
        this.reqSrc = reqSrc;
    }

    /**
     * Each history entry prints through UseHistory's toString, giving its domain and last
     * successful IP.
     */
    @Override
    public String toString() {
        return "DnsRequest{" +
                "appid=" + appid +
                ", appversion=" + appversion +
                ", reqSrc=" + reqSrc +
                ", netType=" + netType +
                ", netDetail=" + netDetail +
                ", historyList=" + historyList +
                '}';
    }

}
