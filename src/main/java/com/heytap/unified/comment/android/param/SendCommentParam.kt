/*
 * Extends the request built by BaseParam with the fields of a comment to send: text, images,
 * attachment, document title and URLs, template and extension. Each nullable field is added only
 * when set.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class SendCommentParam : BaseParam() {

    var comment: String? = null

    /**
     * Never null, so it is always sent, empty string included; the ?.let around it never skips.
     */
    var imageList: String = ""

    var attach: String? = null

    var docTitle: String? = null

    var docUrl: String? = null

    var commentUrl: String? = null

    var templateId: String? = null

    var businessExtension: String? = null

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            // 评论内容
            comment?.let {
                addParam("comment", it)
            }
            // 评论图片
            imageList?.let {
                addParam("imageList", it)
            }
            attach?.let {
                addParam("attach", it)
            }
            docTitle?.let {
                addParam("docTitle", it)
            }
            docUrl?.let {
                addParam("docUrl", it)
            }
            commentUrl?.let {
                addParam("commentUrl", it)
            }
            templateId?.let {
                addParam("templateId", it)
            }
            businessExtension?.let {
                addParam("businessExtension", it)
            }
        }
    }
}
