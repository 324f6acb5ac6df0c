/*
 * Declares the Retrofit endpoints used by sharing. Each call returns an RxJava Observable whose
 * JSON body is parsed into a bean. One call posts a caller-built request body to a gateway, and
 * two GET calls read and update a nickname.
 */
package com.heytap.store.platform.share.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.platform.share.bean.ChangeNickNameBean
import com.heytap.store.platform.share.bean.GetNickNameBean
import com.heytap.store.platform.share.bean.SortLinkResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShareNetApi {
    /**
     * This path has no leading slash, so it resolves under the base URL's path. The two paths
     * below start with "/" and resolve from the host root.
     */
    @ResponseFormat("json")
    @POST("cn/oapi/third-gateway/httpRequest")
    fun postGatewayRequest(@Body body: RequestBody): Observable<SortLinkResponse>

    @ResponseFormat("json")
    @GET("/marketing/recommendRebate/getNickname")
    fun getNickName(): Observable<GetNickNameBean>

    /**
     * Sends both the old and new nickname as URL query parameters.
     */
    @ResponseFormat("json")
    @GET("/marketing/recommendRebate/updateNickname")
    fun changeNickName(@Query("oldNickname")oldNickname:String,@Query("newNickname")newNickname:String): Observable<ChangeNickNameBean>

}
