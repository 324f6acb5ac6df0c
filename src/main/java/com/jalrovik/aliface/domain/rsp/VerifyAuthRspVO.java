/*
 * Result of the verify-auth request, parsed by AliyunVerifyAuthRequestUtils from a 200 response
 * body with Gson. It carries a success flag, the code, message and detail strings for errors, and
 * the payload in data, each matched by name to a JSON key.
 */
package com.jalrovik.aliface.domain.rsp;

public class VerifyAuthRspVO {
    /**
     * 是否成功
     */
    private boolean success;

    /**
     * 错误码
     */
    private String resCode;

    /**
     * 错误码描述信息
     */
    private String resMsg;

    /**
     * 更详细的错误信息
     */
    private String errorDetail;

    private DataVerifyAuthRspVO data;

    /**
     * No-argument constructor that Gson can use before filling fields from the JSON.
     */
    public VerifyAuthRspVO() {
    }

    public VerifyAuthRspVO(boolean success, String resCode, String resMsg, String errorDetail, DataVerifyAuthRspVO data) {
        this.success = success;
        this.resCode = resCode;
        this.resMsg = resMsg;
        this.errorDetail = errorDetail;
        this.data = data;
    }

    public DataVerifyAuthRspVO getData() {
        return data;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    /**
     * success is a primitive, so a response without that key reads as false here. A missing data
     * key leaves getData returning null.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setData(DataVerifyAuthRspVO data) {
        this.data = data;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "VerifyAuthRspVO{" +
                "success=" + success +
                ", resCode='" + resCode + '\'' +
                ", resMsg='" + resMsg + '\'' +
                ", errorDetail='" + errorDetail + '\'' +
                ", data=" + data +
                '}';
    }
}
