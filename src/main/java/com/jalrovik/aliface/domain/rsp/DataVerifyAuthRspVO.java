/*
 * Holds the data part of a verify-auth response. VerifyAuthRspVO.data has this type, so Gson fills
 * it from the JSON object under that key, matching providerType and aliFaceVerifyAuthResponse by
 * name.
 */
package com.jalrovik.aliface.domain.rsp;

import androidx.annotation.Keep;

@Keep
public class DataVerifyAuthRspVO {

    /**
     * 服务提供方类型
     */
    private String providerType;

    /**
     * 阿里云人脸认证响应
     */
    private AliFaceVerifyAuthRspVO aliFaceVerifyAuthResponse;

    public DataVerifyAuthRspVO() {
    }

    public DataVerifyAuthRspVO(String providerType, AliFaceVerifyAuthRspVO aliFaceVerifyAuthResponse) {
        this.providerType = providerType;
        this.aliFaceVerifyAuthResponse = aliFaceVerifyAuthResponse;
    }

    public AliFaceVerifyAuthRspVO getAliFaceVerifyAuthResponse() {
        return aliFaceVerifyAuthResponse;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setAliFaceVerifyAuthResponse(AliFaceVerifyAuthRspVO aliFaceVerifyAuthResponse) {
        this.aliFaceVerifyAuthResponse = aliFaceVerifyAuthResponse;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    @Override
    public String toString() {
        return "DataVerifyAuthRspVO{" +
                "providerType='" + providerType + '\'' +
                ", aliFaceVerifyAuthResponse=" + aliFaceVerifyAuthResponse +
                '}';
    }
}
