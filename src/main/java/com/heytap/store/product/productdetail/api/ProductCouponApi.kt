/*
 * Retrofit interface for coupon calls on the product page: it lists a SKU's coupons, claims one
 * through a form POST, and reads payment entry info. Each call returns an RxJava Observable that
 * sends its request when subscribed. drawCoupons sends constToken as a header and both coupon ids
 * as form fields, and Retrofit omits any that are null.
 */
package com.heytap.store.product.productdetail.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.common.data.pb.GoodsCouponsForm
import com.heytap.store.product.common.data.pb.HeytapPayEntryInfo
import com.heytap.store.product.common.data.pb.Operation
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ProductCouponApi {
	//获取商品下的优惠券(列表)
	@GET("/users/v1/coupons/getShopInfoCoupons")
	@ResponseFormat("pb")
	fun getGoodsCoupons(@Query("skuId") skuId: String?): Observable<GoodsCouponsForm>

	//领取优惠券
	@POST("/users/v1/coupons/v2/drawCoupons")
	@FormUrlEncoded
	@ResponseFormat("pb")
	fun drawCoupons(
		@Header("constToken")constToken:String?,
		@Field("couponsActivityId") couponsActivityId: String?,
		@Field("couponMid") couponMid: String?
	): Observable<Operation>

	/**
	 * 获取欢太支付的入口信息
	 */
	@GET("/payments/v1/payments/heytappay/entry-info")
	@ResponseFormat("pb")
	fun getHeytapPayEntryInfo(@Query("sourceFrom") sourceFrom: String?): Observable<HeytapPayEntryInfo>
}
