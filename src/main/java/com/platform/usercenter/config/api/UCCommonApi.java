/*
 * Declares the Retrofit endpoints the user center posts to for shared configuration: the JS domain
 * whitelist, application config, business URLs, supported countries, calling codes and
 * screen-password binding. Each method sends its parameter object as the request body and returns
 * a Call that the caller must execute or enqueue. All results except getAppConfig are wrapped in
 * CoreResponse; getAppConfig returns ApplicationConfigEntity directly. Paths are relative to the
 * base URL of whichever Retrofit instance creates this interface.
 */
package com.platform.usercenter.config.api;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.config.entity.ApplicationConfigEntity;
import com.platform.usercenter.config.entity.JSDomainsWhitelistEntity;
import com.platform.usercenter.config.param.BaseParam;
import com.platform.usercenter.domain.interactor.screenpass.BindScreenPassProtocol;
import com.platform.usercenter.domain.interactor.screenpass.CheckBindScreenPassProtocol;
import com.platform.usercenter.support.country.CountriesInfoProtocol;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.protocol.GetBusinessUrlProtocol;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @Package com.platform.usercenter.config.api
 */
public interface UCCommonApi {

    /**
     * Both this endpoint and getAppConfig take only the shared BaseParam, while every other
     * endpoint takes its own protocol parameter type.
     */
    @POST("config/domain-whitelist-configurations")
    Call<CoreResponse<JSDomainsWhitelistEntity>> getJsDomainWhiteList(@Body BaseParam baseParam);

    @POST("system/get-config")
    Call<ApplicationConfigEntity> getAppConfig(@Body BaseParam baseParam);

    /**
     * 获取业务 URL（v4.0 接口）
     */
    @POST("v4.0/common-check/get-business-url")
    Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> getBusinessUrlV4(@Body GetBusinessUrlProtocol.GetUrlParam param);

    /**
     * 获取业务 URL（v5.0 接口）
     */
    @POST("v5.0/common-check/get-business-url")
    Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> getBusinessUrlV5(@Body GetBusinessUrlProtocol.GetUrlParam param);

    /**
     * 获取国家码
     */
    @POST("country/country-list")
    Call<CoreResponse<SupportCountriesProtocol.SupportCountriesResult>> getSupportCountriesList(@Body SupportCountriesProtocol.SupportCountriesParam param);

    /**
     * 获取国际手机区号
     */
    @POST("country/country-calling-codes")
    Call<CoreResponse<CountriesInfoProtocol.CountriesInfoResult>> getCountriesCallingCodes(@Body CountriesInfoProtocol.CountriesInfoParam param);

    /**
     * 屏幕密码绑定
     */
    @POST("v5.6/screenpasswd/bind-screenpass")
    Call<CoreResponse<CommonResponse>> bindScreenPass(@Body BindScreenPassProtocol.BindScreenPassParam param);

    /**
     * 屏幕密码校验绑定
     */
    @POST("v5.6/screenpasswd/check-bind-screenpass")
    Call<CoreResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> checkBindScreenPass(@Body CheckBindScreenPassProtocol.CheckBindScreenPassParam param);
}
