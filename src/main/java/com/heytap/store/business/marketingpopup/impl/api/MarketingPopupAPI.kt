/*
 * Declares the Retrofit endpoints for marketing popup rules, each returning an RxJava Observable.
 * These fetch the rule list for scene codes, check rules for one scene, report a callback for a
 * rule and distribute a benefit. Every argument goes in the query string, even on POST calls.
 * Where callers omit componentType, Kotlin fills in 3.
 */
package com.heytap.store.business.marketingpopup.impl.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.marketingpopup.impl.model.bean.MarketingPopupRuleCheckResult
import com.heytap.store.business.marketingpopup.impl.model.bean.OriginResponseData
import com.heytap.store.business.marketingpopup.impl.model.bean.ResponseData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface MarketingPopupAPI {

    /**
     * Sends one ruleId and wraps the server's Boolean in ResponseData.
     */
    @POST("/marketing/rule/callback")
    @ResponseFormat("json")
    fun reportRuleCallback(@Query("ruleId") ruleId: Long): Observable<ResponseData<Boolean>>

    @POST("/marketing/rule/check")
    @ResponseFormat("json")
    fun checkMarketingPopupRule(
            @Query("sceneCode") sceneCode: String,
            @Query("ruleIdList") ruleIdList: List<Long>,
            @Query("componentType") componentType: Int = 3,
    ): Observable<ResponseData<MarketingPopupRuleCheckResult>>

    /**
     * Retrofit leaves out null query values, so a null sceneCodeList or isPreview sends no such
     * parameter. The Accept header applies only to this call, which returns OriginResponseData
     * rather than ResponseData.
     */
    @GET("/marketing/rule/list")
    @Headers("Accept: application/json")
    @ResponseFormat("json")
    fun getMarketingPopupRuleList(
            @Query("sceneCodeList") sceneCodeList: List<String>?,
            @Query("isPreview") isPreview: Boolean? = null,
            @Query("ruleId") ruleId: Int? = null,
            @Query("timeStamp") timeStamp: Long? = null,
            @Query("componentType") componentType: Int? = 3,
    ): Observable<OriginResponseData>

    // 营销弹窗奖励发放接口
    @POST("/marketing/benefit/distribute")
    @ResponseFormat("json")
    fun distributeBenefit(@Query("businessId") businessId: Long,
                          @Query("benefitType") benefitType: Int,
                          @Query("benefitValue") benefitValue: String,
                          @Query("scence") scence: String
    ): Observable<ResponseData<Boolean>>

}
