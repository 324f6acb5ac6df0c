/*
 * Retrofit interface with two POST calls, each wrapping its reply in CoreResponse. One fetches VIP
 * account info from a VipInfoParam body. The other fetches the JS domain whitelist, using the
 * repository's param and result types.
 */
package com.heytap.vip.webview.js.security;

import com.heytap.vip.sdk.mvvm.model.data.VIPInfo;
import com.heytap.vip.sdk.mvvm.model.net.param.VipInfoParam;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UcApiService {
    // 获取vip账户信息
    @POST("api/client/account/sdk/account-info")
    Call<CoreResponse<VIPInfo>> reqVipAccount(@Body VipInfoParam body);

    // 域名白名单
    @POST("config/domain-whitelist-configurations")
    Call<CoreResponse<JsDomainsWhitelistConfigRepository.JsDomainsWhiteList>> reqJsDomainsWhitelist(@Body JsDomainsWhitelistConfigRepository.JsDomainsParam body);
}
