/*
 * Base for post-detail list entries; subclasses override type to return one of the distinct
 * view-type codes below, and the base reports 0, the text code.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
open class IPostDetailBean {

    open val type: Int
        get() = 0

    companion object {
        const val POST_DETAIL_TEXT = 0
        const val POST_DETAIL_GRID = 1
        const val POST_DETAIL_MIX = 2
        const val POST_DETAIL_VIDEO = 3
        const val POST_DETAIL_COMMENTS = 4
        const val POST_DETAIL_HEAD = 5
        const val POST_DETAIL_BOTTOM = 6
        const val POST_DETAIL_EMPTY_COMMENT = 7
        const val POST_DETAIL_COMMENT_TITLE = 8
        const val POST_DETAIL_COMMENTS_FOOTER = 9
    }
}
