/*
 * Request parameters for fetching topic detail: the topic, sort order, paging offset and page
 * size, added to the base parameters from BaseParam.
 */
package com.heytap.unified.unified_topic.http

import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

class TopicDetailParam : BaseParam() {
    var topic: String? = null
    var offset: Int = 0
    var sortType: String = "hot"
    var limit: Int = 10

    override fun toUnifiedRequestParam(): UnifiedRequestParam {
        val unifiedRequestParam = super.toUnifiedRequestParam()
        // topic is added only when non-null, so the key is left out rather than sent as null; the
        // other three are always sent, with defaults hot, 0 and 10.
        topic?.run {
            unifiedRequestParam.put("topic", this)
        }
        unifiedRequestParam.put("sortType", sortType)
        unifiedRequestParam.put("offset", offset)
        unifiedRequestParam.put("limit", limit)

        return unifiedRequestParam
    }

}
