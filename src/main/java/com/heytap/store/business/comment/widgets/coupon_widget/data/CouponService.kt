/*
 * Declares the two Retrofit endpoints the coupon repository calls. A GET lists coupons for a code
 * as an HttpResult, and a form-encoded POST claims one coupon and is read in the "pb" response
 * format.
 */
package com.heytap.store.business.comment.widgets.coupon_widget.data

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.widgets.coupon_widget.pb.CouponsResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CouponService {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path.
     * drawCoupons uses a leading slash, which resolves from the host root instead.
     */
    @GET("users/web/couponsCenter/getPurposeCouponsApp")
    fun getCoupons(
        @Query("code") code: String
    ): Observable<HttpResult<List<ServerCouponInfo>>>

    /**
     * The response body of this call is protobuf encoded.
     */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/users/v1/couponsCenter/drawPurposeCoupons")
    fun drawCoupons(
        @Field("code") code: String,
        @Field("couponsActivityId") couponActivityId: Long,
        @Field("couponMid") couponMid: String
    ): Observable<CouponsResult>
}
