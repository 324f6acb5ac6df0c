package com.oplus.accountsdk.service.account.net.service;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.service.account.net.beans.AcCheckUpgradeRequest;
import com.oplus.accountsdk.service.account.net.beans.AcCheckUpgradeResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 账号检测升级接口
 */
public interface AcCheckUpgradeApiService {

    /**
     * 账号检测升级
     *
     * @param headers 请求头
     * @param request 请求参数
     * @return AcSdkNetResponse<AcCheckUpgradeResponse, Object>
     */
    @AcNeedEncrypt(version = "v1")
    @POST("uc/v1/verification/check-upgrade")
    Call<AcSdkNetResponse<AcCheckUpgradeResponse, Object>> checkUpgrade(
            @HeaderMap Map<String, String> headers,
            @Body AcCheckUpgradeRequest request);
}
