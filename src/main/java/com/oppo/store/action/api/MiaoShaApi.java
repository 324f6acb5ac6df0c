/*
 * Declares Retrofit endpoints for timed sales: fetching the current round info, fetching the goods
 * of a round by code, and posting a reminder request for one goods id. Each returns an RxJava
 * Observable.
 */
package com.oppo.store.action.api;

import com.oppo.store.config.UrlConfig;
import com.oppo.store.protobuf.Operation;
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoods;
import com.oppo.store.protobuf.SeckillRound;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MiaoShaApi {
    String baseUrl = UrlConfig.ENV.serverApiHost;

    @GET("/goods/v1/SeckillRound/info")
    Observable<SeckillRound> getSeckillRound();

    /**
     * Each entry in params is added as its own query parameter, after the code that fills the
     * path.
     */
    @GET("/goods/v1/SeckillRound/goods/{code}")
    Observable<SeckillGoods> getSeckillGoods(@Path("code") String code, @QueryMap Map<String, String> params);

    @FormUrlEncoded //必须加，因为是POST表单提交
    @POST("/goods/v1/SeckillRound/goods/remind")
    Observable<Operation> remindGoods(@Field("id") Long id);
}
