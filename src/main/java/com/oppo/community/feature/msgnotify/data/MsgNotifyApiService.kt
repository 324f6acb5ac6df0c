/*
 * Declares the Retrofit request that fetches one page of interactive message notices;
 * MsgNotifyRepositoryImpl gets it through lazyService and calls it inside a flow.
 */
package com.oppo.community.feature.msgnotify.data

import androidx.annotation.Keep
import com.oppo.community.core.common.network.interceptor.DomainName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.feature.msgnotify.data.bean.MsgNotifyDataBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Interactive message notices (praises, comments, mentions) of the community message server.
 */
@Keep
interface MsgNotifyApiService {

    /**
     * Each argument goes out as a query parameter of the GET, and the reply is the server's
     * BaseResponse wrapping the page of notice beans.
     */
    @DomainName("community_message")
    @GET("message/v1/index/list")
    suspend fun getInteractiveMessages(
        @Query("subtype") subtype: Byte,
        @Query("typeId") typeId: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<List<MsgNotifyDataBean>>
}
