/*
 * Holds one allowed API name with its description and expiry time; isAuthPass compares the expiry
 * with System.currentTimeMillis, so it is in milliseconds.
 */
package com.heytap.browser.jsapi.permission;

import com.heytap.browser.jsapi.util.Objects;

/**
 * jsapi实体
 */

public class JsApiInfo {
    private static final String TAG = "JsApiInfo";
    private String apiName;//api名字
    private String desc;//描述
    private long expireTime;//过期时间

    public String getApiName() {
        return apiName;
    }

    public String getDesc() {
        return desc;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        // Gives the name, description and expiry in one line for logs.
        Objects.ToStringHelper helper = Objects.toStringHelper(TAG);
        helper.add("api", apiName);
        helper.add("desc", desc);
        helper.add("expiretime", expireTime);
        return helper.toString();
    }

}
