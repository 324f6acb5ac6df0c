/*
 * Retrofit declarations for the comment detail page, where each reply is wrapped in HttpResult and
 * delivered through an RxJava Observable. The reading calls are GETs with query strings, while the
 * report is a form-encoded POST.
 */
package com.heytap.store.business.comment.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.comment.data.entity.CommentDetailCommentData
import com.heytap.store.business.comment.data.entity.CommentStatDTO
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.data.entity.IssueType
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 商品评论详情接口：评论列表（按标签、排序、分页筛选）、评论标签统计、举报类型与提交举报。
 * goodsSpuId 与 /comment/getCommentsStat 一样作查询参数；其余地址树中没有，按 /comment 前缀命名。
 * 为 null 的查询参数不会发送。
 */
interface CommentDetailService {

    /**
     * tagIds goes out as one string parameter, not a list. goodsSpuId, type and desc are non-null,
     * so every request carries them.
     */
    @GET("/comment/getComments")
    @ResponseFormat("json")
    fun getCommentContentList(
        @Query("goodsSpuId") goodsSpuId: String,
        @Query("goodsSkuId") goodsSkuId: String?,
        @Query("type") type: Int,
        @Query("desc") desc: Int,
        @Query("tagIds") tagIdsStr: String?,
        @Query("pageSize") pageSize: Int?,
        @Query("currentPage") currentPage: Int?,
        @Query("worth") worth: Int?
    ): Observable<HttpResult<CommentDetailCommentData>>

    @GET("/comment/getCommentsStat")
    @ResponseFormat("json")
    fun getCommentTagList(
        @Query("goodsSpuId") goodsSpuId: String,
        @Query("goodsSkuId") goodsSkuId: String?
    ): Observable<HttpResult<CommentStatDTO>>

    @GET("/comment/report/issueTypes")
    @ResponseFormat("json")
    fun getReportDataList(): Observable<HttpResult<List<IssueType>>>

    /**
     * Form-encoded, so issueId and commentId travel in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/comment/report")
    @ResponseFormat("json")
    fun submitReport(
        @Field("issueId") issueId: Int,
        @Field("commentId") commentId: Long
    ): Observable<HttpResult<String>>
}
