/*
 * Plain data object for a configuration request, holding an app id, an app version string, a
 * network type and a list of business names. The protostuff @Tag numbers fix each field's position
 * in the encoded form, so renumbering or reusing a tag breaks compatibility with data already
 * encoded.
 */
package com.nearme.cdo;

import io.protostuff.Tag;

import java.util.List;

/**
 * <p>
 * 配置请求
 * </p>
 */
public class ConfigRequest {
    // 应用ID
    @Tag(1)
    private String appid;

    // app版本号 versionCode
    @Tag(2)
    private String appversion;

    // 网络类型
    @Tag(3)
    private int netType;
    
    // 业务的配置集合
    @Tag(4)
	private List<String> business;

    public String getAppid() {
        return appid;
    }

    public String getAppversion() {
        return appversion;
    }

	public List<String> getBusiness() {
		return business;
	}

    public int getNetType() {
        return netType;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

	/**
	 * Stores the caller's list reference rather than a copy, so later changes to that list show up
	 * here.
	 */
	public void setBusiness(List<String> business) {
		this.business = business;
	}

    public void setNetType(int netType) {
        this.netType = netType;
    }

    @Override
    public String toString() {
        return "ConfigRequest{" +
                "appid=" + appid +
                ", appversion=" + appversion +
                ", netType=" + netType +
                ", business=" + business +
                '}';
    }
}
