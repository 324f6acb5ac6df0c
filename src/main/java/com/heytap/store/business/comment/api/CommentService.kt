/*
 * Retrofit declarations whose replies come through RxJava Observables. The two GETs pass their
 * inputs as query keys, and the submit call sends a single form field in a POST body.
 */
package com.heytap.store.business.comment.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.data.entity.CommentToSubmit
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.data.entity.HttpResultEdit
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 评论接口：我的评论列表、待提交评论的信息、提交评论。
 * 树中没有这个接口的地址，路径按评论服务的 /comment 前缀命名。
 */
interface CommentService {

    /**
     * The Kotlin parameter pageCount is sent under the pageSize query key.
     */
    @GET("/comment/my/list")
    @ResponseFormat("json")
    fun getAllComments(
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageCount: Int
    ): Observable<HttpResult<List<Comment>>>

    /**
     * Both keys are non-null, so each request carries an order number and a sku id.
     */
    @GET("/comment/toSubmit")
    @ResponseFormat("json")
    fun getInfoToSubmit(
        @Query("orderNo") orderNo: String,
        @Query("skuId") skuId: String
    ): Observable<HttpResult<CommentToSubmit>>

    /** [comment] is the CommentToSubmit already turned into a JSON string by the repository. */
    @FormUrlEncoded
    @POST("/comment/addComments")
    @ResponseFormat("json")
    fun submitComment(@Field("comment") comment: String): Observable<HttpResultEdit<Any>>
}
