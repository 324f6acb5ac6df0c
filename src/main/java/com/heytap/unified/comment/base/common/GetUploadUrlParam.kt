package com.heytap.unified.comment.base.common

import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

/**
 * Asks the comment server for a URL to upload one picture of a comment to.
 */
class GetUploadUrlParam : BaseParam() {

    var commentId: String? = null

    /** File extension of the picture, such as "jpg". */
    var fileFormat: String? = null

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            commentId?.let { put("commentId", it) }
            fileFormat?.let { put("fileFormat", it) }
        }
    }
}
