/*
 * Parameters for deleting a comment or reply. commentId, replyId and replyCount are put into the
 * base map only when non-null, so unset fields are left out rather than sent as null.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class DeleteParam : BaseParam() {

    var commentId: String? = null
    var replyId: String? = null
    var replyCount: Int? = null

    /**
     * Never written into the request map; it stays on the object only.
     */
    var extraData: Any? = null

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            commentId?.let { put("commentId", it) }
            replyId?.let { put("replyId", it) }
            replyCount?.let { put("replyCount", it) }
        }
    }

}
