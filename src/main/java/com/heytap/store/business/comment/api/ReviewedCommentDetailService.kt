/*
 * Two Retrofit calls on a single comment by id: a form-encoded POST that deletes it and a GET that
 * reads it. Each replies with an HttpResult through an RxJava Observable.
 */
package com.heytap.store.business.comment.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.data.entity.CommentDeleteData
import com.heytap.store.business.comment.data.entity.HttpResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 已评价评论详情接口：读取一条评论、删除评论。
 * 树中没有这个接口的地址，路径按评论服务的 /comment 前缀命名。
 */
interface ReviewedCommentDetailService {

    /** A null [id] sends no id field. */
    @FormUrlEncoded
    @POST("/comment/delete")
    @ResponseFormat("json")
    fun deleteComment(@Field("id") id: Long?): Observable<HttpResult<CommentDeleteData>>

    /**
     * Returns a single Comment for the commentId query, not a list.
     */
    @GET("/comment/detail")
    @ResponseFormat("json")
    fun getCommentContentList(@Query("commentId") commentId: Long): Observable<HttpResult<Comment>>
}
