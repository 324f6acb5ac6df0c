/*
 * Retrofit endpoints on the configured store API host for share data, pre-interface lists, offline
 * web package configs and reporting a share task.
 */
package com.oppo.store.webview.api;

import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.network.http.ResponseFormat;
import com.oppo.store.bean.PkgInfoResult;
import com.oppo.store.bean.PreInterfaceResult;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.Shares;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WebApiService {
    /**
     * Read from UrlConfig.ENV when the interface is initialized.
     */
    public static final String HOST_URL = UrlConfig.ENV.serverApiHost;

    @GET("/goods/v1/share")
    Observable<Shares> getShareInfo(@Query("code") String code);

    /**
     * These two paths match the constants in WebUrlConfig, so any change must be made in both
     * places.
     */
    @ResponseFormat("json")
    @GET("/fuxi/front/interface/v1/getFrontInterfaces")
    Observable<PreInterfaceResult> getPreInterfaces(@Query("version") String version);

    @ResponseFormat("json")
    @POST("/fuxi/offline/package/v1/getConfigInfo")
    Observable<PkgInfoResult> getOfflineWebPackage(@Body RequestBody requestBody);

    /**
     * The query parameter is fixed in the path, so the call takes no arguments.
     */
    @GET("/users/vi/creditsTask/pushTask?marking=daily_sharegoods")
    Observable<Operation> pushShareResult();
}
