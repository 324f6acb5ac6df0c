/*
 * Declares the Retrofit calls for live lists, booking a live, the goods bag with its advert tabs,
 * and drawing a cash coupon, each returned as an RxJava Observable. Only getPolyList is marked
 * @ResponseFormat("pb"); the others decode into ResponseData, LiveGoodsResponse,
 * GoodsPackageTabResult or BaseResponseData. Non-null Kotlin parameters must always be supplied,
 * while a nullable one is left out of the request when null.
 */
package com.heytap.store.business.livevideo.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.livevideo.bean.GoodsPackageTabResult
import com.heytap.store.business.livevideo.bean.LiveGoodsResponse
import com.heytap.store.business.livevideo.bean.LivePolyList
import com.heytap.store.business.livevideo.bean.LiveSubscribeBean
import com.heytap.store.business.livevideo.bean.ResponseData
import com.heytap.store.business.livevideo.bean.base.BaseResponseData
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Live lists, subscriptions, the goods bag and its advert tabs, and the live room's cash coupons.
 */
interface LiveBroadcastService {

    /**
     * Paging and filters all travel as strings, so callers format the page number, page size,
     * status and preview flag themselves before calling.
     */
    @ResponseFormat("pb")
    @GET("/live/app/poly/list")
    fun getPolyList(
        @Query("nextPage") nextPage: String,
        @Query("pageSize") pageSize: String,
        @Query("streamCode") streamCode: String,
        @Query("status") status: String,
        @Query("roomId") roomId: String,
        @Query("isAdvance") isAdvance: String
    ): Observable<LivePolyList>

    @FormUrlEncoded
    @POST("/live/app/lives/v1/subscribe")
    fun subscribeLiveV1(@Field("streamCode") streamCode: String): Observable<ResponseData<LiveSubscribeBean>>

    /**
     * goodsGroup, searchWords and skuId are nullable. A null one drops that key from the query,
     * leaving only the stream code and paging keys.
     */
    @GET("/live/app/lives/goodsNew")
    fun getGoodsList(
        @Query("streamCode") streamCode: String,
        @Query("currentPage") currentPage: String,
        @Query("pageSize") pageSize: String,
        @Query("goodsGroup") goodsGroup: String?,
        @Query("searchWords") searchWords: String?,
        @Query("skuId") skuId: String?
    ): Observable<LiveGoodsResponse>

    /**
     * The advert tabs are keyed by the stream code alone and decode straight into
     * GoodsPackageTabResult.
     */
    @GET("/live/app/lives/advertise")
    fun getAdvertise(@Query("streamCode") streamCode: String): Observable<GoodsPackageTabResult>

    /**
     * couponId is sent under the form key "couponsActivityId". Retrofit writes the Long and Int
     * fields in their string form, so a couponId of 42 goes out as "42".
     */
    @FormUrlEncoded
    @POST("/users/v1/coupons/drawCashingCoupon")
    fun drawCashingCoupon(
        @Field("couponsActivityId") couponId: Long,
        @Field("couponMid") couponMid: String,
        @Field("type") type: Int,
        @Field("source") source: String
    ): Observable<BaseResponseData<Boolean>>
}
