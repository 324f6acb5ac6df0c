/*
 * Parameters for getting the status of several comments or replies at once. The
 * CommentReplyGetInfo list is put as one value under "commentGetInfos" only when non-null. An
 * empty list is still sent.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.android.bean.CommentReplyGetInfo
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class RequestCommentsStatusParam : BaseParam() {

    var commentGetInfos: MutableList<CommentReplyGetInfo>? = null

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            commentGetInfos?.let { put("commentGetInfos", it) }
        }
    }

}
