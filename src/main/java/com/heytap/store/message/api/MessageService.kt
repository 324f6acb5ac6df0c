/*
 * Declares the Retrofit endpoints that the message module calls. They cover unread counts, type
 * icons, per-type message lists, read and delete reports, and online-service lookups. Every method
 * returns an RxJava Observable wrapping HttpResult, so callers subscribe and then check code,
 * errorMessage and data themselves.
 */
package com.heytap.store.message.api

import com.heytap.store.message.data.entity.CenterMessageTypeVO
import com.heytap.store.message.data.entity.CenterMessageVO
import com.heytap.store.message.data.entity.EmptyResult
import com.heytap.store.message.data.entity.HttpResult
import com.heytap.store.message.data.entity.OnLineServiceData
import com.heytap.store.message.data.entity.OnLineServiceResp
import com.heytap.store.message.data.entity.UnreadMessageTotalInfo

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * @description 消息服务入口
 */
interface MessageService {

    /**
     * 获取客服中心路由
     */
    @POST("/cs/api/web/chat/getOnlineCustomer")
    fun getOnlineCustomer(@Body requestBody: RequestBody): Observable<HttpResult<OnLineServiceResp>>

    @GET("/send/center/message/getMessageTypeIcon")
    fun getMessageTypeIcons(): Observable<HttpResult<List<CenterMessageTypeVO>>>

    /**
     * Each entry of params becomes a query parameter; no keys are fixed here, so the caller
     * decides every filter sent.
     */
    @GET("/send/center/message/getTypeMessageList")
    fun getTypeMessageList(@QueryMap params: Map<String, String>): Observable<HttpResult<List<CenterMessageVO>>>

    @FormUrlEncoded
    @POST("/send/center/message/reportReadMessage")
    fun reportReadMessage(@Field("messageId") messageId: Long,
                          @Field("typeId") typeId: Long): Observable<HttpResult<EmptyResult>>

    /**
     * Sends no parameters or body, and the reply's data is typed as EmptyResult.
     */
    @POST("/send/center/message/reportReadAllMessage")
    fun reportReadAllMessage(): Observable<HttpResult<EmptyResult>>

    /**
     * 获取所有的消息未读数
     */
    @GET("/send/center/message/total")
    fun getMessageTotal(): Observable<HttpResult<Int>>

    /**
     * 获取消息类型数据
     */
    @GET("/send/center/message/v4/total")
    fun getUnreadMessageTotal(): Observable<HttpResult<UnreadMessageTotalInfo>>

    /**
     * Retrofit leaves out query parameters whose value is null, so each of these three arguments
     * is optional.
     */
    @GET("/cs/api/web/zhichi/getSDKForm")
    fun getSdkForm(@Query("skuId") skuId: String?,
                   @Query("cust_source") cust_source: String?,
                   @Query("cust_medium") cust_medium: String?)
    : Observable<HttpResult<OnLineServiceData>>

    /**
     * 删除系统消息
     */
    @FormUrlEncoded
    @POST("/send/center/message/deleteMessageCenter")
    fun deleteMessage(@Field("messageId") messageId: Long): Observable<HttpResult<EmptyResult>>

}
