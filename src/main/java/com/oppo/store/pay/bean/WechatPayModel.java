package com.oppo.store.pay.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay request the cashier's pay step answers with (its JSON), as PayUtil hands it to the WeChat SDK.
 * Written from its caller.
 */
public class WechatPayModel {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() { return appid; }
    public String getPartnerid() { return partnerid; }
    public String getPrepayid() { return prepayid; }
    public String getPackageX() { return packageX; }
    public String getNoncestr() { return noncestr; }
    public String getTimestamp() { return timestamp; }
    public String getSign() { return sign; }
}
