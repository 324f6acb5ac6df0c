/*
 * Declares the personal-center HTTP endpoints as Retrofit methods, each returning an RxJava
 * Observable that callers subscribe to for the reply. Every method is tagged ResponseFormat "pb"
 * or "json" to match its return type. Protobuf message classes come back for "pb". JSON entities
 * come back for "json", mostly wrapped in ComResult. Inputs travel as @Query, @Path, @Header, form
 * fields through @FieldMap with @FormUrlEncoded, or a raw RequestBody. The interface holds no
 * state, and calls need no fixed order.
 */
package com.heytap.store.business.personal.own.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.base.core.protobuf.Switches
import com.heytap.store.business.personal.own.data.entity.AgreementBean
import com.heytap.store.business.personal.own.data.entity.AssetsFrom
import com.heytap.store.business.personal.own.data.entity.ClearCloudDataResp
import com.heytap.store.business.personal.own.data.entity.ConfigData
import com.heytap.store.business.personal.own.data.entity.LogisticsInfo
import com.heytap.store.business.personal.own.data.entity.MemberDetailForm
import com.heytap.store.business.personal.own.data.entity.NotificationManagerRespBean
import com.heytap.store.business.personal.own.data.entity.OrderInfo
import com.heytap.store.business.personal.own.data.entity.PrivacyPolicyAddResp
import com.heytap.store.business.personal.own.data.entity.UnregisterResp
import com.heytap.store.business.personal.own.data.entity.UserDetailForm
import com.heytap.store.business.personal.own.data.entity.VipCenterEntry
import com.heytap.store.business.personal.own.data.entity.home.HomeResponseData
import com.heytap.store.business.personal.own.data.protobuf.HeytapPayEntryInfo
import com.heytap.store.business.personal.own.data.protobuf.Operation
import com.heytap.store.product.common.data.pb.Products
import com.heytap.store.business.personal.own.data.protobuf.Shares
import com.heytap.store.business.personal.own.data.protobuf.TypeCount
import com.heytap.store.business.personal.own.data.protobuf.UserInfo
import com.heytap.store.business.personal.sdk.data.entity.ComResult
import com.heytap.store.product_support.data.protobuf.OrderCartInsertForm

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 用户模块-业务层API
 */
interface OwnApiService {
    companion object {
        const val mycenterProductsPath = "/goods/v1/products/mycenter/010307"
    }

    /**
     * Takes no parameters and returns an Operation protobuf.
     */
    @GET("/payments/v1/payments/heytappay/red-point-click")
    @ResponseFormat("pb")
    fun clickRedPoint(): Observable<Operation>

    /**
     * This and the three other switch queries below call the same list endpoint and differ only in
     * the codes value fixed in the path. A new switch therefore needs its own method.
     */
    @GET("/configs/v1/switches/list?codes=oppostore_heytapcard")
    @ResponseFormat("pb")
    fun getHeytapCardSwitch(): Observable<Switches>

    @GET("/payments/v1/payments/heytappay/entry-info")
    @ResponseFormat("pb")
    fun getHeytapPayEntryInfo(): Observable<HeytapPayEntryInfo>

    @GET("/configs/v1/switches/list?codes=oppostore_signcalend")
    @ResponseFormat("pb")
    fun getSignCalendarSwitch(): Observable<Switches>

    @GET("/configs/v1/switches/list?codes=oppostore_sign")
    @ResponseFormat("pb")
    fun getSignSwitch(): Observable<Switches>

    @GET("/configs/v1/switches/list?codes=oppostore_heytapmeda")
    @ResponseFormat("pb")
    fun getHeytapMedaSwitch(): Observable<Switches>

    /**
     * Encryption settings go in headers. Retrofit leaves out a header whose value is null, so a
     * null encryption sends only is_encryption. Paging comes from currentPage and pageSize.
     */
    @GET("/orders/web/orders/info/myPage/userLists")
    @ResponseFormat("json")
    fun getOrderList(
            @Header("is_encryption") is_encryption: Boolean,
            @Header("encryption") encryption: String?,
            @Query("orderType") orderType: String,
            @Query("currentPage") currentPage: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<ComResult<List<OrderInfo>>>

    /**
     * Has no parameters; the reply is a ComResult wrapping the detail form.
     */
    @GET("/users/web/member/infoDetail")
    @ResponseFormat("json")
    fun getUserDetail(): Observable<ComResult<UserDetailForm>>

    @GET("/users/web/memberCenter/getMemberExpDetail")
    @ResponseFormat("json")
    fun getMemberExpDetail(): Observable<ComResult<MemberDetailForm>>

    /**
     * Both filters are required ints and are sent as query parameters.
     */
    @GET("/users/web/memberCenter/assets")
    @ResponseFormat("json")
    fun getAssets(
            @Query("couponStatus") couponStatus: Int,
            @Query("couponType") couponType: Int
    ): Observable<ComResult<List<AssetsFrom>>>

    /**
     * Uses the same URL template as getAdvertConfig but parses the reply as HomeResponseData. By
     * default Retrofit URL-encodes the path value.
     */
    @GET("/configs/web/advert/{omsId}")
    @ResponseFormat("json")
    fun getHomeAdvert(@Path("omsId") omsId: String): Observable<HomeResponseData>

    /**
     * The caller gets the Products protobuf with no wrapper.
     */
    @GET("/goods/v1/products/010309")
    @ResponseFormat("pb")
    fun getProducts(): Observable<Products>

    /**
     * Unlike getProducts, this hits the mycenter products path.
     */
    @GET("/goods/v1/products/mycenter/010307")
    @ResponseFormat("pb")
    fun getMyCenterProducts(): Observable<Products>

    /**
     * The share code goes in the query string, and the reply is a Shares protobuf.
     */
    @GET("/goods/v1/share")
    @ResponseFormat("pb")
    fun getShareInfo(@Query("code") code: String): Observable<Shares>

    @FormUrlEncoded
    @POST("/orders/v1/cart/v1/insert")
    @ResponseFormat("pb")
    fun insertCart(@FieldMap map: Map<String, String?>): Observable<OrderCartInsertForm>

    /**
     * Shares the advert path template with getHomeAdvert, but this reply is parsed as ConfigData.
     */
    @GET("/configs/web/advert/{code}")
    @ResponseFormat("json")
    fun getAdvertConfig(@Path("code") code: String): Observable<ConfigData>

    /**
     * The source_type header is required and is passed through as given.
     */
    @GET("/configs/web/agreement")
    @ResponseFormat("json")
    fun getAgreement(
            @Header("source_type") source_type: String
    ): Observable<ComResult<AgreementBean>>

    //注销
    @POST("/api/cn/oapi/userCenterManage/unregister/checkCanUnregister")
    @ResponseFormat("json")
    fun checkCanUnregister(@Header("Cookie") cookie: String, @Body data: RequestBody): Observable<ComResult<UnregisterResp>>

    //注销
    @POST("/api/cn/oapi/ugc/userCenterManage/unregister/checkCanUnregister")
    @ResponseFormat("json")
    fun checkCanUnregisterUgc(@Header("Cookie") cookie: String, @Body data: RequestBody): Observable<ComResult<UnregisterResp>>

    //注销
    @POST("/api/cn/oapi/userCenterManage/unregister/unregisterApp")
    @ResponseFormat("json")
    fun unregisterApp(@Header("Cookie") cookie: String, @Body data: RequestBody): Observable<ComResult<Boolean>>

    //注销
    @POST("/api/cn/oapi/ugc/userCenterManage/unregister/unregisterApp")
    @ResponseFormat("json")
    fun unregisterAppUgc(@Header("Cookie") cookie: String, @Body data: RequestBody): Observable<ComResult<Boolean>>
    /**
     * 查询隐私政策授权状态
     */
    @GET("/users/privacy_policy/queryAuthStatus")
    @ResponseFormat("json")
    fun queryAuthStatus(
            @Header("source_type") source_type: String
    ): Observable<ComResult<Boolean>>

    /**
     * 新增隐私政策授权
     */
    @FormUrlEncoded
    @ResponseFormat("json")
    @POST("/users/privacy_policy/add")
    fun addPrivacyPolicy(
        @FieldMap map: Map<String, String?>,
        @Header("source_type") source_type: String
    ): Observable<ComResult<String>>

    /**
     * 删除当前用户在云空间下的数据
     */
    @FormUrlEncoded
    @POST("/users/privacy_policy/removeCloudData")
    @ResponseFormat("json")
    fun removeCloudData(
        @FieldMap map: Map<String, String?>,
    ): Observable<ClearCloudDataResp>


    /**
     * Unlike most JSON calls here, the reply is VipCenterEntry itself and is not wrapped in
     * ComResult.
     */
    @GET("/users/v1/memberCenter/getEntrance")
    @ResponseFormat("json")
    fun getMemberEntrance(): Observable<VipCenterEntry>

    /**
     * This and the next four calls return protobuf messages, and all except getOpenAvatar share
     * the TypeCount type.
     */
    @GET("/users/v1/recycle/count")
    @ResponseFormat("pb")
    fun getRecycleCount(): Observable<TypeCount>

    /**
     * The state=1 filter is fixed in the path, so other states would need a separate method.
     */
    @GET("/users/v1/coupons/count?state=1")
    @ResponseFormat("pb")
    fun getCouponCount(): Observable<TypeCount>

    /**
     * Has no parameters; the counts come back as TypeCount.
     */
    @GET("/orders/v1/orders/info/orderTypeCount")
    @ResponseFormat("pb")
    fun getOrderTypeCount(): Observable<TypeCount>

    /**
     * Has no parameters and returns a UserInfo protobuf, not a count.
     */
    @GET("/users/vi/member/info")
    @ResponseFormat("pb")
    fun getOpenAvatar(): Observable<UserInfo>

    /**
     * Reuses TypeCount as its reply type.
     */
    @GET("/users/vi/creditsTask/getUserReportStatus")
    @ResponseFormat("pb")
    fun getUserReportStatus(): Observable<TypeCount>

    /**
     * 物流信息
     */
    @GET("/ods-logistics/logistics/trajectory/map")
    @ResponseFormat("json")
    fun getLogisticsTrajectory(
            @Header("is_encryption") is_encryption: Boolean,
            @Header("encryption") encryption: String?,
            @Query("orderId") orderId: String,
            @Query("cpCode") cpCode: String,
            @Query("logisticsNo") logisticsNo: String,
            @Query("paddingBottom") paddingBottom: String
    ): Observable<ComResult<LogisticsInfo>>


    /**
     * 新增隐私政策授权记录
     */
    @FormUrlEncoded
    @POST("/users/privacy_policy/add")
    @ResponseFormat("json")
    fun addPrivacyPolicyRecord(
            @FieldMap map: Map<String, String?>,
    ): Observable<PrivacyPolicyAddResp>

    /**
     * 查询消息提醒状态列表
     */
    @GET("/send/v2/message/messageReminderList")
    @ResponseFormat("json")
    fun getMessageReminderList(
    ): Observable<ComResult<NotificationManagerRespBean>>
}
