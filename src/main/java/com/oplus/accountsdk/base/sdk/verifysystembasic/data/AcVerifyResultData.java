package com.oplus.accountsdk.base.sdk.verifysystembasic.data;

/**
 * Result of a verification: the result code and message, and the business id and request code
 * of the request it answers.
 */
public class AcVerifyResultData {

    private int code;
    private String msg;
    private String businessId;
    private int requestCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
