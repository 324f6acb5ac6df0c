/*
 * Extends the request built by BaseParam with commentId, lastReplyId, pageSize and offset, each
 * added only when non-null, so unset fields are left out instead of sent as empty values.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class RequestReplyListParam : BaseParam() {

    var commentId: String? = null

    var lastReplyId: String? = null

    var pageSize: Int? = null

    var offset: Int? = null

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            commentId?.let { addParam("commentId", it) }
            lastReplyId?.let { addParam("lastReplyId", it) }
            pageSize?.let { addParam("pageSize", it) }
            offset?.let { addParam("offset", it) }
        }
    }
}
