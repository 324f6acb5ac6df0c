/*
 * Parameters for adding a user to the blacklist. banUserId is added to the base request map only
 * when it is set.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class AddBlackListParam : BaseParam() {

    var banUserId: String? = null

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        return super.toUnifiedRequestParam().apply {
            banUserId?.let { put("banUserId", it) }
        }
    }
}
