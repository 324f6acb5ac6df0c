package com.heytap.store.business.component.api

import com.heytap.store.business.component.data.BaseResponseData
import com.heytap.store.business.component.entity.IntegralExpInfoEntity
import com.heytap.store.business.component.entity.OStoreAssistCardEntity
import com.heytap.store.business.component.entity.LiveSubscribeResponse
import com.heytap.store.business.component.entity.OStoreNpsNetData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Endpoints of the shared page components (NPS questionnaire ball, credit expansion card, live
 * card).
 */
interface OStoreComponentApi {

    /**
     * NPS questionnaire configs of a page scene; the entry with model code 8317 carries the
     * questionnaire.
     */
    @GET("/goods/v1/nps/questionnaire")
    fun getNpsData(@Query("scene") scene: Int): Observable<BaseResponseData<List<OStoreNpsNetData>>>

    /**
     * Claims a credit expansion; body is {"activityId", "scene"}. data is the reward id the
     * reward dialog shows.
     */
    @POST("/goods/v1/credit/expand/receive")
    fun receiveIntegralExp(@Body body: RequestBody): Observable<BaseResponseData<Int>>

    /**
     * The credit expansion items of an activity.
     */
    @GET("/goods/v1/credit/expand/list")
    fun getIntegralExpInfoList(@Query("activityId") activityId: String): Observable<BaseResponseData<List<IntegralExpInfoEntity>>>

    /**
     * 直播预约: the live room's subscribe endpoint (as LiveApiService.remindTask), by stream code.
     */
    @FormUrlEncoded
    @POST("/live/app/lives/subscribe")
    fun liveSubscribe(@Field("steamId") streamCode: String?): Observable<LiveSubscribeResponse>

    /**
     * 助手卡片列表 of the assist card floor for advert id [advertId].
     */
    @GET("/configs/web/assist/card")
    fun getAssistCardList(@Query("advertId") advertId: String): Observable<BaseResponseData<MutableList<OStoreAssistCardEntity>>>
}
