/*
 * Base class for reply-screen items, with two type codes; getType returns 0 unless overridden.
 */
package com.oppo.community.core.service.data.post

import androidx.annotation.Keep

@Keep
open class IPostReplyBean {
    companion object{
        const val POST_REPLY_FRAGMENT_COMMENTS = 16
        const val POST_REPLY_FRAGMENT_ALL_REPLIES = 17
    }

    open fun getType(): Int = 0

}
