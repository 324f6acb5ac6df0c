/*
 * Retrofit interface for config-center values. The GET call takes channel and scenario query
 * parameters, and the POST call takes a raw request body; each emits a ConfigResponse through an
 * RxJava Observable. Both paths are relative, so the host comes from the Retrofit client that
 * builds this service.
 */
package com.heytap.store.business.config.service;

import com.heytap.network.http.ResponseFormat;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.business.config.bean.ConfigResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConfigService {
    /**
     * Interface fields are implicitly static final, so this value is fixed once ConfigService is
     * initialized.
     */
    String serverApiHost = UrlConfig.ENV.serverApiHost;

    @ResponseFormat("json")
    @GET("/fuxi/config/v1/queryConfigCenterValuesV2")
    Observable<ConfigResponse> queryConfigValuesV2(@Query("channel") String channel, @Query("scenario") String scenarioList);

    @ResponseFormat("json")
    @POST("/fuxi/config/v1/queryConfigCenterValuesV3")
    Observable<ConfigResponse> queryConfigValuesV3(@Body RequestBody body);
}
