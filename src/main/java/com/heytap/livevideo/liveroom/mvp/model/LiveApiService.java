/*
 * Declares the live-room Retrofit endpoints on UrlConfig.ENV.liveApiHost, covering home page data,
 * goods, comments, announcements and reminder subscription; LiveModel wraps each Observable call
 * in an io-to-main-thread chain. Paths without a leading slash resolve against the base URL's
 * path, while paths with one resolve from the host root.
 */
package com.heytap.livevideo.liveroom.mvp.model;

import com.heytap.livevideo.common.protobuf.LiveAnnouncementForm;
import com.heytap.store.business.livevideo.bean.LiveCheckSubForm;
import com.heytap.livevideo.common.protobuf.LiveCommentForm;
import com.heytap.livevideo.common.protobuf.LiveGoodsFormVT;
import com.heytap.livevideo.common.protobuf.LiveGoodsNumForm;
import com.heytap.livevideo.common.protobuf.LiveGoodsPushForm;
import com.heytap.store.business.livevideo.bean.LiveRoomHome;
import com.heytap.store.business.livevideo.bean.Operation;
import com.heytap.store.base.core.state.UrlConfig;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveApiService {
    String HOST_URL = UrlConfig.ENV.liveApiHost;

    /**
     * The query key here is the literal steamCode, as on getGoodsList and getRemindStatus, while
     * the other endpoints use streamCode; the key string is exactly what the server receives.
     */
    @GET("/live/app/lives/homePage")
    Observable<LiveRoomHome> getHomePageParam(@Query("steamCode") String steamCode
            , @Query("roomId") String roomId);

    @GET("live/app/lives/goodsNum")
    Observable<LiveGoodsNumForm> getGoodsNum(@Query("streamCode") String streamCode);

    @GET("/live/app/lives/goodsNew")
    Observable<LiveGoodsFormVT> getGoodsList(@Query("steamCode") String steamCode
            , @Query("currentPage") String currentPage
            , @Query("pageSize") String pageSize);

    @POST("live/app/lives/subscribe")
    @FormUrlEncoded
    Observable<Operation> remindTask(@Field("steamId") String steamId);

    /**
     * Same endpoint and field as remindTask, but it returns a Call, for callers that execute or
     * enqueue the request directly instead of through RxJava.
     */
    @POST("live/app/lives/subscribe")
    @FormUrlEncoded
    Call<Operation> remindTask2(@Field("steamId") String steamId);

    //获取历史评论信息
    @GET("/live/app/lives/getLastTenComments")
    Observable<LiveCommentForm> getHistoricalComment(@Query("streamCode") String steamCode);

    @GET("/live/app/lives/pushGoods")
    Observable<LiveGoodsPushForm> getLivePushGoods(@Query("streamCode") String streamCode);

    @GET("/live/app/lives/announcement")
    Observable<LiveAnnouncementForm> getLiveAnnouncement(@Query("streamCode") String streamCode);

    /**
     * LiveModel maps this reply to true only when its value is 1.
     */
    @GET("/live/app/lives/checkSubscribe")
    Observable<LiveCheckSubForm> getRemindStatus(@Query("steamCode") String streamCode);
}
