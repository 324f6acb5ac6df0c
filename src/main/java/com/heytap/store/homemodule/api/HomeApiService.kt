package com.heytap.store.homemodule.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.personal.sdk.data.entity.ComResult
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.data.blackcard.BlackMemberDetailVo
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 首页接口: page modules by OMS code, theme, bubble and floating ads, black-card member info.
 * Page data comes from the same advert path as the preview tool's (/configs/web/advert/...);
 * the String variants hand back the raw JSON body for the callers that parse and cache it.
 */
interface HomeApiService {

    /**
     * 首页主题
     */
    @ResponseFormat("json")
    @GET("/configs/web/theme")
    fun getHomeTheme(): Observable<HomeResponseData>

    /**
     * 首页模块数据 for OMS code [omsId]; [eventId] marks a reservation event and is left out when
     * null.
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/{omsId}")
    fun getHomeRecommend(
        @Path("omsId") omsId: String,
        @Query("eventId") eventId: String?
    ): Observable<HomeResponseData>

    /**
     * The same page as raw JSON, with the image size wanted for this screen ("960x1920" or
     * "1680x2400") in a header.
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/{omsId}")
    fun getHomeRecommend(
        @Header("screenSize") screenSize: String,
        @Path("omsId") omsId: String,
        @Query("eventId") eventId: String?
    ): Observable<String>

    /**
     * 底部气泡广告 (raw JSON); the flag says whether the user has not yet turned notifications on.
     */
    @ResponseFormat("json")
    @GET("/configs/web/bubble")
    fun getBottomAdData(@Query("isOpenSubscribeNotice") isOpenSubscribeNotice: Boolean): Observable<String>

    /**
     * 模块浮窗广告 (OMS code 210018)
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/210018")
    fun getFloatingAdData(): Observable<HomeResponseData>

    /**
     * 关闭气泡: a JSON body with the bubble's id and type.
     */
    @ResponseFormat("json")
    @POST("/configs/web/bubble/close")
    fun closeBubble(@Body body: RequestBody): Observable<String>

    /**
     * 黑卡会员信息
     */
    @ResponseFormat("json")
    @GET("/member/blackcard/detail")
    fun getBlackMemberDetail(): Observable<ComResult<BlackMemberDetailVo>>
}
