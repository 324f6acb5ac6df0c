/*
 * Top-level body of the verify-auth request. AliyunVerifyAuthRequestUtils serialises it with Gson,
 * so its fields become the JSON keys business, provideType and aliFaceVerifyAuthRequest, the last
 * holding the nested AliFaceVerifyAuthReqVO.
 */
package com.jalrovik.aliface.domain.req;

import androidx.annotation.Keep;

@Keep
public class VerifyAuthReqVO {

    /**
     * 场景名
     */
    private String business;

    /**
     * 网关类型
     */
    private String provideType;

    /**
     * <p>校验包</p>
     * <p>{@link AliFaceVerifyAuthReqVO}</p>
     */
    private AliFaceVerifyAuthReqVO aliFaceVerifyAuthRequest;

    public VerifyAuthReqVO() {
    }

    public VerifyAuthReqVO(String business, String provideType, AliFaceVerifyAuthReqVO aliFaceVerifyAuthRequest) {
        this.business = business;
        this.provideType = provideType;
        this.aliFaceVerifyAuthRequest = aliFaceVerifyAuthRequest;
    }

    public AliFaceVerifyAuthReqVO getAliFaceVerifyAuthRequest() {
        return aliFaceVerifyAuthRequest;
    }

    public String getBusiness() {
        return business;
    }

    public String getProvideType() {
        return provideType;
    }

    public void setAliFaceVerifyAuthRequest(AliFaceVerifyAuthReqVO aliFaceVerifyAuthRequest) {
        this.aliFaceVerifyAuthRequest = aliFaceVerifyAuthRequest;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setProvideType(String provideType) {
        this.provideType = provideType;
    }

    @Override
    public String toString() {
        // The nested request is printed through its own toString, so its text is embedded inside
        // this one.
        return "VerifyAuthReqVO{" +
                "business='" + business + '\'' +
                ", provideType='" + provideType + '\'' +
                ", aliFaceVerifyAuthRequest=" + aliFaceVerifyAuthRequest +
                '}';
    }
}
