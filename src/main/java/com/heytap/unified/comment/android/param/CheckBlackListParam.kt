/*
 * Parameters for checking a user against the blacklist. targetUserId is added to the base request
 * map only when it is set.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class CheckBlackListParam : BaseParam() {

    var targetUserId: String? = null

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            targetUserId?.let { put("targetUserId", it) }
        }
    }
}
