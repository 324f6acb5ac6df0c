package com.oplus.accountsdk.base.sdk.verifysystembasic.data;

/**
 * What a caller asks to verify: its app id and key, the business (scene) id and the request code
 * that comes back with the result.
 */
public class VerifyParam {

    private final String appId;
    private final String mk;
    private final String businessId;
    private final int requestCode;

    public VerifyParam(String appId, String mk, String businessId, int requestCode) {
        this.appId = appId;
        this.mk = mk;
        this.businessId = businessId;
        this.requestCode = requestCode;
    }

    public String getAppI() {
        return appId;
    }

    public String getMk() {
        return mk;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
