/*
 * Retrofit interface for the RN endpoints: updating the bundle list, fetching routing info,
 * querying config-center values by channel and scenario, and reporting a successful share. Each
 * call returns an RxJava Observable. ResponseFormat marks three responses as json and the share
 * report as pb, which is parsed into the protobuf Operation.
 */
package com.heytap.store.business.rn.api;

import com.heytap.network.http.ResponseFormat;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.business.config.bean.ConfigResponse;
import com.heytap.store.business.rn.bean.RNBundleInfoResult;
import com.heytap.store.business.rn.bean.RNRouterInfoResult;
import com.oppo.store.protobuf.Operation;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * rn 相关接口
 */
public interface RnApiService {
    /**
     * Interface fields are implicitly static and final, so apiHost copies
     * UrlConfig.ENV.serverApiHost once, when the interface initializes. A later reassignment of
     * that field is not reflected here.
     */
    String apiHost = UrlConfig.ENV.serverApiHost;

    /**
     * 更新 Bundle 列表
     */
    @POST("fuxi/bundle/v1/updateList")
    @ResponseFormat("json")
    Observable<RNBundleInfoResult> updateBundleList(@Body RequestBody body);

    /**
     * 获取路由
     */
    @POST("fuxi/bundle/v1/bundleUndertake")
    @ResponseFormat("json")
    Observable<RNRouterInfoResult> getRouterInfo();

    /**
     * 获取配置中心配置
     *
     * @param channelId 渠道号
     * @param scenario  场景
     */
    @GET("/fuxi/config/v1/queryConfigCenterValuesV2")
    @ResponseFormat("json")
    Observable<ConfigResponse> getConfigValues(@Query("channel") String channelId,
                                               @Query("scenario") String scenario);

    /**
     * 分享成功上报
     */
    @GET("/users/vi/creditsTask/pushTask?marking=daily_sharegoods")
    @ResponseFormat("pb")
    Observable<Operation> pushShareResult();
}
