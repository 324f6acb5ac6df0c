package com.heytap.store.business.marketing.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoods
import com.oppo.store.action.model.bean.MsRoundBean
import com.oppo.store.protobuf.Operation
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Seckill (今日必抢) endpoints: the rounds of the day, one round's goods, and the reminder
 * subscription for a goods entry.
 */
interface SeckillService {

    /**
     * The rounds of the day with the default round id (defaultFsId), the rule text (activities)
     * and the header background.
     */
    @ResponseFormat("json")
    @GET("/goods/v1/SeckillRound/info")
    fun getSeckillRound(): Observable<MsRoundBean>

    /**
     * Each map entry becomes a query pair (currentPage, pageSize, optional sourceChannel).
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/SeckillRound/goods/{code}")
    fun getSeckillGoods(@Path("code") code: String, @QueryMap params: Map<String, String>): Observable<SeckillGoods>

    /**
     * 预约秒杀提醒
     */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/goods/v1/SeckillRound/goods/remind")
    fun reserveSeckill(@Field("id") id: Long): Observable<Operation>
}
