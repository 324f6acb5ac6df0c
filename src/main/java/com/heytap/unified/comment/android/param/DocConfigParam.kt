/*
 * Parameters for document configuration. init copies the base parameters and then reads
 * sourceMedia from the extra bundle.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class DocConfigParam : BaseParam() {

    var sourceMedia: String? = null

    override fun init(base: BaseParam) {
        super.init(base)
        // After init, sourceMedia is never null. A missing bundle or key yields "", which
        // toUnifiedRequestParam then still sends.
        sourceMedia = extraBundle?.getString("sourceMedia") ?: ""
    }

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            sourceMedia?.let { put("sourceMedia", it) }
        }
    }
}
