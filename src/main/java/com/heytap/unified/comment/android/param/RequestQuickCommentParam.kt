/*
 * Adds an optional category entry to the request built by BaseParam; a null category leaves the
 * base request unchanged.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class RequestQuickCommentParam : BaseParam() {

    var category: String? = null

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            category?.let {
                addParam("category", it)
            }
        }
    }
}
