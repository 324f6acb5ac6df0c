/*
 * Implements comment reporting: fetching report reasons and submitting a report, both against the
 * main comment domain for the "comment" component. Parameters come from
 * UnifiedRequestParam.getParams(). They become query parameters for the reason list and form
 * fields for the report. Calls run synchronously and block the current thread. A null body, for
 * example from a non-2xx status, becomes a response with code -1 and an empty message.
 */
package com.heytap.unified.comment.interaction.model

import com.heytap.unified.comment.android.config.CommentDomains
import com.heytap.unified.comment.android.mvc.model.IUnifiedCommentReportModel
import com.heytap.unified.comment.android.response.ReportCommentResponse
import com.heytap.unified.comment.android.response.ReportReasonListResponse
import com.heytap.unified.comment.interaction.http.UnifiedCommentReportService
import com.heytap.unifiedcomment.webservice.IUnifiedService
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam
import com.heytap.unifiedcomment.webservice.UnifiedScopedHttpRequestFactory

class DefaultUnifiedCommentReportModel : IUnifiedCommentReportModel {
    /**
     * Built during construction, with the environment and default-env flag read once.
     */
    private val reportService: UnifiedCommentReportService =
        createService(
            CommentDomains.MainURL::class.java,
            UnifiedScopedHttpRequestFactory.getEnv(COMPONENT_NAME),
            UnifiedScopedHttpRequestFactory
                .isDefaultEnv(COMPONENT_NAME)
        )
            .createService(
                UnifiedCommentReportService::class.java
            )

    /**
     * Only forwards to createScopedService, which binds a COMPONENT_NAME-scoped service to the
     * domain, environment and flag.
     */
    private fun <D : Any> createService(
        domainClass: Class<D>, env: Int,
        useDefault: Boolean
    ): IUnifiedService {
        return createScopedService(domainClass, env, useDefault);
    }

    private fun <D : Any> createScopedService(
        domainClass: Class<D>, env: Int,
        useDefault: Boolean
    ): IUnifiedService {
        return UnifiedScopedHttpRequestFactory
            .createService(COMPONENT_NAME)
            .configureRequest(domainClass, env, useDefault);
    }


    /**
     * The map goes out as a GET query. The fallback is -1, an empty string, null and 0.
     */
    override suspend fun getReportReasons(param: UnifiedRequestParam): ReportReasonListResponse {
        return reportService.getReportReasonList(param.getParams()).execute().body()
            ?: ReportReasonListResponse(
                -1,
                "", null, 0
            )
    }

    /**
     * The map is sent as form fields, each value turned into a string by Retrofit. The fallback
     * has only code -1 and an empty message.
     */
    override suspend fun reportComment(param: UnifiedRequestParam): ReportCommentResponse {
        return reportService.addNegativeReport(param.getParams()).execute().body()
            ?: ReportCommentResponse(
                -1,
                "",
            )
    }

    companion object {
        const val COMPONENT_NAME: String = "comment"
    }
}
