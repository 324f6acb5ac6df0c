/*
 * Base for reply entries; subclasses override type, default 0, with 16 or 17.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
open class IPostReplyBean {

    open val type: Int
        get() = 0

    companion object {
        const val POST_REPLY_FRAGMENT_COMMENTS = 16
        const val POST_REPLY_FRAGMENT_ALL_REPLIES = 17
    }
}
