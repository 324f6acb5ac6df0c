/*
 * Parameters for reporting a comment or reply. Each non-null field is added to the base request
 * map under its own name.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class ReportCommentParam : BaseParam() {

    /**
     * A single Int reason id and a reason-ids string are separate fields. Each one is sent under
     * its own key when non-null, so setting both sends both.
     */
    var reportReasonId: Int? = null
    var reportReasonIds: String? = null
    var commentId: String? = null
    var replyId: String? = null
    var attach: String? = null

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            reportReasonId?.let { put("reportReasonId", it) }
            reportReasonIds?.let { put("reportReasonIds", it) }
            commentId?.let { put("commentId", it) }
            replyId?.let { put("replyId", it) }
            attach?.let { put("attach", it) }
        }
    }
}
