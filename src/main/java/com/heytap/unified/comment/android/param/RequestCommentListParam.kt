/*
 * Paging and filter parameters for a comment list. Non-null values among lastCommentId, offset,
 * limit, needHotComment, templateId and tagFilter go into the base map under their names. Null
 * values are omitted.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.VersionConstant
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class RequestCommentListParam : BaseParam() {

    var lastCommentId: String? = null

    var offset: Int? = null

    var limit: Int? = null
    var needHotComment: Boolean? = null

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            lastCommentId?.let { put("lastCommentId", it) }
            offset?.let { put("offset", it) }
            limit?.let { put("limit", it) }
            needHotComment?.let { put("needHotComment", it) }
            templateId?.let { put("templateId", it) }
            // tagFilter is put as a single map value under "tagFilter", not merged key by key.
            tagFilter?.let { put("tagFilter", it) }
        }
    }

    var templateId: String? = null

    /**
     * Fixed from VersionConstant when the object is built, and not added by toUnifiedRequestParam.
     */
    val version: Int = VersionConstant.VERSION_CODE

    var tagFilter: HashMap<String, Any>? = null

}
