package com.oplus.accountsdk.base.sdk.teenageauth;

/**
 * The outcome of a teenager (minor) identity check that the account app ran for the caller: the
 * code and message the check page returned.
 */
public class AcTeenagerVerifyResult {

    private final int code;
    private final String msg;

    public AcTeenagerVerifyResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
