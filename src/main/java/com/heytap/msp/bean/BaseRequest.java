/*
 * A Serializable bean whose fields all start non-null, so an instance with nothing set still
 * serializes and prints without null values. The setters accept null, and the getters then return
 * it.
 */
package com.heytap.msp.bean;

import java.io.Serializable;

/**
 * What a request says about its caller: a request id, the business number, the SDK version and the calling app (id and package).
 */
public class BaseRequest implements Serializable {

    /**
     * A fixed UID, so serialized instances can be read back by a class with the same UID; changing
     * it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts as "0", not empty, unlike the other fields.
     */
    private String requestId = "0";
    private String bizNo = "";
    private String sdkVersion = "";
    private String appId = "";
    private String appPackageName = "";

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    @Override
    public String toString() {
        // Prints all five fields; a field set to null shows as "null".
        return "BaseRequest{"
                + "requestId=" + requestId
                + ", bizNo=" + bizNo
                + ", sdkVersion=" + sdkVersion
                + ", appId=" + appId
                + ", appPackageName=" + appPackageName
                + "}";
    }
}
