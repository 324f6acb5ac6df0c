package com.heytap.store.business.marketing.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.GoodsSingleRankingDetailForm
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingTopForm
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Ranking (排行榜) requests of the marketing pages.
 */
interface RankingApi {

    /** 榜单详情接口 */
    @ResponseFormat("pb")
    @GET("/goods/v1/ranking/rankDetailInfo")
    fun getRankDetail(@Query("rankId") rankId: Long): Observable<GoodsSingleRankingDetailForm>

    /** 榜单管理列表: the rankings with their top goods */
    @ResponseFormat("pb")
    @GET("/goods/v1/ranking/rankPageTop")
    fun getRankPageTop(@Query("pageSize") pageSize: String, @Query("currentPage") currentPage: String): Observable<RankingTopForm>

    /** 各榜单ID集合: every ranking (the head carousel), in pageTopForm[0].rankingInfo */
    @ResponseFormat("pb")
    @GET("/goods/v1/ranking/allRankingInfo")
    fun getAllRankingInfo(@Query("pageSize") pageSize: String, @Query("currentPage") currentPage: String): Observable<RankingTopForm>
}
