/*
 * Retrofit interface for ranking endpoints. It covers paged lists of rankings, paged ranking ids,
 * one ranking's detail by id, and a status call returning a TypeCount. Each call returns an RxJava
 * Observable.
 */
package com.oppo.store.api;

import com.heytap.store.base.core.state.UrlConfig;
import com.oppo.store.protobuf.TypeCount;
import com.oppo.store.protobuf.rankingpb.GoodsSingleRankingDetailForm;
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingTopForm;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RankingApi {

    /**
     * This field is implicitly static and final, and it is read from the environment config once
     * when the interface initializes.
     */
    String apiHost = UrlConfig.ENV.serverApiHost;

    /** 榜单管理列表
     */
    @GET("/goods/v1/ranking/rankPageTop")
    Observable<RankingTopForm> getRankPageTop(@Query("pageSize") String pageSize, @Query("currentPage") String current_page);

    /** 各榜单ID集合
     */
    @GET("/goods/v1/ranking/allRankingInfo")
    Observable<RankingTopForm> getAllRankingInfo(@Query("pageSize") String pageSize, @Query("currentPage") String current_page);

    /** 榜单详情接口
     */
    @GET("/goods/v1/ranking/rankDetailInfo")
    Observable<GoodsSingleRankingDetailForm> getRankDetail(@Query("rankId") Long rankId);

    /**
     * 获取服务器时间
     * 主要用来判断榜单的上下架
     */
    @GET("/goods/v1/ranking/goodsStatusJob")
    Observable<TypeCount> getGoodsStatusJob();

}
