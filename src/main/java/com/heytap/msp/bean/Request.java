/*
 * Bundles a BaseRequest and a BizRequest into one serializable request, with a start type that
 * defaults to 1 and an in-process flag. Callers are meant to use the two-argument constructor.
 * getRequestId reads the id from the base part. toString joins the two parts with " | ".
 */
package com.heytap.msp.bean;

import java.io.Serializable;

public class Request implements Serializable {
    /**
     * Fixed so that streams written by earlier builds of this class still deserialize; changing it
     * makes those streams fail to load.
     */
    private static final long serialVersionUID = 1868908311524506429L;
    private BaseRequest baseRequest = new BaseRequest();
    private BizRequest bizRequest;
    private int startType = 1;
    /**
     * Transient, so it is not serialized; after deserialization it reads false whatever it was
     * when written.
     */
    private transient boolean isFromInternal = false;

    /**
     * 请用 {@link com.heytap.msp.bean.Request#Request(BizRequest, BaseRequest)} 代替.
     *
     * @deprecated Use {@link com.heytap.msp.bean.Request#Request(BizRequest, BaseRequest)} replace.
     */
    @Deprecated
    public Request() {
        this.bizRequest = new BizRequest();
    }

    /**
     * 请用 {@link com.heytap.msp.bean.Request#Request(BizRequest, BaseRequest)} 代替.
     *
     * @deprecated Use {@link com.heytap.msp.bean.Request#Request(BizRequest, BaseRequest)} replace.
     */
    @Deprecated
    public Request(BizRequest bizRequest) {
        this.bizRequest = new BizRequest();
        this.startType = 1;
        this.isFromInternal = false;
        this.bizRequest = bizRequest;
    }

    /**
     * A null baseRequest is stored as given, replacing the default instance, so getRequestId then
     * yields "0".
     */
    public Request(BizRequest bizRequest, BaseRequest baseRequest) {
        this.bizRequest = new BizRequest();
        this.startType = 1;
        this.isFromInternal = false;
        this.bizRequest = bizRequest;
        this.baseRequest = baseRequest;
    }

    public BaseRequest getBaseRequest() {
        return this.baseRequest;
    }

    public BizRequest getBizRequest() {
        return this.bizRequest;
    }

    public String getRequestId() {
        // Falls back to "0" when no base part is set, so callers always get a non-null id from
        // this path.
        return this.baseRequest != null ? this.baseRequest.getRequestId() : "0";
    }

    public int getStartType() {
        return this.startType;
    }

    public boolean isFromInternal() {
        return this.isFromInternal;
    }

    public void setBaseRequest(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setBizRequest(BizRequest bizRequest) {
        this.bizRequest = bizRequest;
    }

    public void setFromInternal(boolean flag) {
        this.isFromInternal = flag;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The separator follows the base part only when it exists, so a request with a null base
        // part prints just the biz part, and one with a null biz part ends in " | ".
        if(this.baseRequest != null) {
            sb.append(this.baseRequest.toString());
            sb.append(" | ");
        }

        if(this.bizRequest != null) {
            sb.append(this.bizRequest.toString());
        }

        return sb.toString();
    }
}
