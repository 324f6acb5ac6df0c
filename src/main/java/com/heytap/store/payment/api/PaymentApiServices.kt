/*
 * Declares the Retrofit endpoints the payment flow calls, covering prepay, payment-method lists,
 * product and icon lookups, pay-success details, result syncing for several pay channels, and
 * payment status queries. Each method returns an RxJava Observable, so no request is made until
 * the caller subscribes. Most endpoints carry a ResponseFormat tag of json or pb matching their
 * return type, and two add an is_encryption header.
 */
package com.heytap.store.payment.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.payment.data.CheckPayStatus
import com.oppo.store.protobuf.Icons
import com.oppo.store.protobuf.Operation
import com.heytap.store.payment.data.PayDataBaseNetEntity
import com.heytap.store.payment.data.PaySuccess
import com.heytap.store.payment.data.PaySuccessEntity
import com.heytap.store.payment.data.PaymentsListBean
import com.heytap.store.product.common.data.pb.Products
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 支付API接口
 */
interface PaymentApiServices {
    @FormUrlEncoded
    @POST("/payments/v2/payments/prepay")
    @ResponseFormat("json")
    fun prepay(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<PayDataBaseNetEntity<String>>

    @GET("/goods/v1/products/010009")
    @ResponseFormat("pb")
    fun getProducts(@QueryMap map: Map<String, String>): Observable<Products>

    /**
     * Query parameters come from the map; the reply is protobuf PaySuccess and the request carries
     * the is_encryption header.
     */
    @GET("/payments/v1/payments/order/success")
    @ResponseFormat("pb")
    @Headers("is_encryption: true")
    fun getPaySuccess(@QueryMap map: Map<String, String>): Observable<PaySuccess>

    @GET("/configs/v1/icons/010011")
    @ResponseFormat("pb")
    fun getIcons(): Observable<Icons>

    /**
     * JSON reply wrapped in PayDataBaseNetEntity, so callers read code and data from that
     * envelope.
     */
    @GET("/payments/v2/payments/order/successMoreLink")
    @ResponseFormat("json")
    fun getSuccessMoreLink(@QueryMap map: Map<String, String>): Observable<PayDataBaseNetEntity<PaySuccessEntity>>

    /**
     * The only endpoint here that returns the raw String body; serial is sent as a query
     * parameter.
     */
    @GET("payments/web/payments/clickTieButton")
    fun clickTieButton(@Query("serial") serial: String): Observable<String>

    /**
     * 获取支付方式
     */
    @GET("/payments/v2/payments/new/paymentLists")
    @ResponseFormat("json")
    @Headers("is_encryption: true")
    fun getPaymentsList(@QueryMap map: Map<String, String>): Observable<PaymentsListBean>

    /**
     * 同步协议支付结果至订单系统
     */
    @POST("/payments/v1/payments/heytappay/sync/notify")
    @FormUrlEncoded
    @ResponseFormat("pb")
    fun syncHeytapPayNotify(@Field(value = "notifyParams") notifyParam: String): Observable<Operation>

    /**
     * 同步支付结果至订单系统
     */
    @POST("/payments/v1/payments/unionpay/sync/notify")
    @FormUrlEncoded
    @ResponseFormat("pb")
    fun syncUnionPayNotify(@Field(value = "notifyParams") notifyParam: String): Observable<Operation>


    /**
     * 同步支付结果至订单系统
     */
    @POST("/payments/v1/payments/alipay/sync/notify")
    @FormUrlEncoded
    @ResponseFormat("pb")
    fun syncAlipayNotify(@Field(value = "notifyParams") notifyParam: String?): Observable<Operation>

    /**
     * 支付查询
     */
    @GET("/payments/v1/payments/paySuccess/query")
    @ResponseFormat("pb")
    fun querySuccessPayment(@Query("channel") flag: String): Observable<Operation>

    /**
     * Carries no ResponseFormat tag; every map entry becomes a query parameter and the body maps
     * to CheckPayStatus.
     */
    @GET("/payments/web/query-payment-status")
    fun queryPayStatus(@QueryMap map: Map<String, String>): Observable<CheckPayStatus>
}
