package com.heytap.store.homemodule.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.homemodule.data.blackcard.BlackCardUserVipInfo
import com.heytap.store.homemodule.data.coupon.HomeGetCouponListResponse
import com.heytap.store.homemodule.data.protobuf.CouponsResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 首页优惠券楼层: the coupons of a purpose code, claiming one, and the black-card check.
 * The list and claim use the coupon centre's purpose-coupon endpoints (as the comment page's
 * coupon widget does).
 */
interface HomeCouponApiService {

    @ResponseFormat("json")
    @GET("/users/web/couponsCenter/getPurposeCouponsApp")
    fun getCouponList(@Query("code") code: String): Observable<HomeGetCouponListResponse>

    /**
     * Claims one coupon: [couponId] is the coupon's activity id, [code] the purpose code it was
     * listed under and [couponMid] its mid. The answer is protobuf.
     */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/users/v1/couponsCenter/drawPurposeCoupons")
    fun receiveCoupon(
        @Header("constToken") token: String,
        @Field("couponsActivityId") couponId: Long,
        @Field("code") code: String,
        @Field("couponMid") couponMid: String
    ): Observable<CouponsResult>

    /** The user's black-card membership (path assumed beside /member/blackcard/detail). */
    @ResponseFormat("json")
    @GET("/member/blackcard/userVipInfo")
    fun getBlackCardUserVipInfo(): Observable<BlackCardUserVipInfo>
}
