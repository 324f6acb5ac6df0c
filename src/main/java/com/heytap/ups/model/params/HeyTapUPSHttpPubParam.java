/*
 * Fields shared by every signed push request: API version, app key, signature, sign method and
 * timestamp. HeyTapUPSParamsUtils copies them into the form map under snake_case keys.
 */
package com.heytap.ups.model.params;

/**
 * Package-private, so code outside this package reaches these fields only through the public
 * register and unregister subclasses.
 */
class HeyTapUPSHttpPubParam {

    protected String apiVersion = "1.0";
    protected String appKey;
    protected String sign;
    /**
     * The builders in HeyTapUPSParamsUtils always overwrite this default with "MD5".
     */
    protected String signMethod = "md5";
    protected String timestamp;

    public String getApiVersion() {
        return apiVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSign() {
        return sign;
    }

    public String getSignMethod() {
        return signMethod;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Protected, so this class is only instantiated through a subclass.
     */
    protected HeyTapUPSHttpPubParam() {
    }
}
