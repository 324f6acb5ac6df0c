/*
 * Wraps the topic list answer: code and desc come from BaseResponse, and data holds the topics or
 * is null.
 */
package com.heytap.unified.comment.android.response

import com.heytap.unified.comment.base.common.TopicBean
import com.heytap.unifiedcomment.webservice.BaseResponse

/** The topics a comment can be attached to. */
class TopicListResponse(
        code: Int,
        desc: String,
        var data: ArrayList<TopicBean>?
) : BaseResponse(code, desc) {

    /**
     * Logs only code and desc, leaving the topic list out.
     */
    override fun toString(): String {
        return "TopicListResponse(code=$code, desc=$desc)"
    }
}
