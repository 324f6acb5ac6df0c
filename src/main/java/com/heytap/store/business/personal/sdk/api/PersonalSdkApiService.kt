/*
 * Declares the Retrofit endpoints that read, update and reset a user's mixed-recommendation and
 * personalization switch settings. There are two parallel sets: one under the goods-list path and
 * one under the community sns-user path. Each call returns an RxJava Observable of ComResult,
 * wrapping either the config response or a Boolean success flag. The update calls take a prebuilt
 * RequestBody, so the caller builds and serializes the JSON payload.
 */
package com.heytap.store.business.personal.sdk.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.personal.sdk.data.entity.ComResult
import com.heytap.store.business.personal.sdk.data.entity.PersonalizedConfigResp
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Paths begin with a slash, so Retrofit resolves them against the host root of the base URL and
 * drops any path the base URL carries.
 */
interface PersonalSdkApiService {

    /**
     * 获取用户的混合推荐&个性化开关配置信息
     */
    @ResponseFormat("json")
    @GET("/goods-list/web/user/personalized/config/query")
    fun queryPersonalizedConfig(): Observable<ComResult<PersonalizedConfigResp>>

    /**
     * 设置用户的混合推荐&个性化开关信息
     */
    @ResponseFormat("json")
    @POST("/goods-list/web/user/personalized/config/update")
    fun updatePersonalizedConfig(@Body body: RequestBody): Observable<ComResult<Boolean>>

    /**
     * 重置用户的混合推荐&个性化开关信息
     */
    @ResponseFormat("json")
    @POST("/goods-list/web/user/personalized/config/reset")
    fun resetPersonalizedConfig(): Observable<ComResult<Boolean>>

    /**
     * 获取用户的混合推荐&个性化开关配置信息
     */
    @ResponseFormat("json")
    @GET("/cn/oapi/sns-user/member/personalized/config/query")
    fun queryPersonalizedConfigCommunity(): Observable<ComResult<PersonalizedConfigResp>>

    /**
     * 设置用户的混合推荐&个性化开关信息
     */
    @ResponseFormat("json")
    @POST("/cn/oapi/sns-user/member/personalized/config/update")
    fun updatePersonalizedConfigCommunity(@Body body: RequestBody): Observable<ComResult<Boolean>>

    /**
     * 重置用户的混合推荐&个性化开关信息
     */
    @ResponseFormat("json")
    @POST("/cn/oapi/sns-user/member/personalized/config/reset")
    fun resetPersonalizedConfigCommunity(): Observable<ComResult<Boolean>>
}
