/*
 * Retrofit calls for live broadcasts: a GET that pages through the live list with every filter
 * sent as a string query parameter, and a form-encoded POST that subscribes to one stream by id.
 */
package com.oppo.store.http.api;

import com.heytap.store.base.core.state.UrlConfig;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.livehomepb.LivePolyList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveBroadcastService {
    /**
     * The paths below are relative, so they reach this host only if the Retrofit instance for this
     * service uses it as base URL.
     */
    public static final String HOST_URL = UrlConfig.ENV.serverApiHost;

    /**
     * 首页>直播>列表
     */
    @GET("/live/app/poly/list")
    Observable<LivePolyList> getLiveBroadcastLive(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize, @Query("steamCode") String steamCode, @Query("status") String status, @Query("roomId") String roomId, @Query("isAdvance") String isAdvance);

    /**
     * 直播预约
     */
    @FormUrlEncoded
    @POST("/live/app/lives/subscribe")
    Observable<Operation> subscribeBroadcastList(@Field("steamId") String steamId);
}
