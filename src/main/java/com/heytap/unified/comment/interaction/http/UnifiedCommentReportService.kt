/*
 * Declares the two comment-report endpoints. Submitting a report is a form-encoded POST built from
 * a field map. The reason list is a GET whose map becomes query parameters.
 */
package com.heytap.unified.comment.interaction.http

import com.heytap.unified.comment.android.response.ReportCommentResponse
import com.heytap.unified.comment.android.response.ReportReasonListResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 评论举报相关接口
 */
interface UnifiedCommentReportService {

    companion object {
        /**
         * There is no leading slash, so Retrofit resolves this path against the base URL's path.
         * The reason-list path starts with "/" and resolves from the host root.
         */
        const val URL_REPORT_COMMENT = "comment/negative/add/pb"
        const val URL_GET_REPORT_REASON_LIST = "/comment/negative/reasonList/pb"
    }

    /**
     * 举报评论
     */
    @FormUrlEncoded
    @POST(UnifiedCommentReportService.URL_REPORT_COMMENT)
    fun addNegativeReport(@FieldMap params: Map<String, Any>): Call<ReportCommentResponse>


    /**
     * 获取举报内容列表
     */
    @GET(URL_GET_REPORT_REASON_LIST)
    fun getReportReasonList(@QueryMap params: Map<String, Any>): Call<ReportReasonListResponse>
}
