/*
 * Contract for reporting comments. One suspend call fetches the list of report reasons, and
 * another submits a report. Both take a prebuilt UnifiedRequestParam.
 */
package com.heytap.unified.comment.android.mvc.model

import com.heytap.unified.comment.android.response.ReportCommentResponse
import com.heytap.unified.comment.android.response.ReportReasonListResponse
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

interface IUnifiedCommentReportModel {

    suspend fun getReportReasons(param: UnifiedRequestParam): ReportReasonListResponse

    suspend fun reportComment(param: UnifiedRequestParam): ReportCommentResponse

}
