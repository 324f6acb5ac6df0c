/*
 * Parameters for posting a reply. Each field is copied into the base request map under its own
 * name, and null fields are left out.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class ReplyCommentParam : BaseParam() {

    var commentId: String? = null
    var reply: String? = null
    /**
     * This field is non-null and defaults to "", so "imageList" is always sent. The null check at
     * its put never skips it.
     */
    var imageList: String = ""
    var replyId: String? = null
    var docTitle: String? = null
    var docUrl: String? = null
    var commentUrl: String? = null
    var templateId: String? = null
    var businessExtension: String? = null

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            commentId?.let { put("commentId", it) }
            reply?.let { put("reply", it) }
            imageList?.let { put("imageList", it) }
            replyId?.let { put("replyId", it) }
            docTitle?.let { put("docTitle", it) }
            docUrl?.let { put("docUrl", it) }
            commentUrl?.let { put("commentUrl", it) }
            templateId?.let { put("templateId", it) }
            businessExtension?.let { put("businessExtension", it) }
        }
    }

}
