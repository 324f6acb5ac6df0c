/*
 * Hot comment preview with text, commenter nickname and string ids, all defaulting to empty.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

@Keep
data class FeedHotCommentBean @JvmOverloads constructor(
    val content: String = "",
    val nickname: String = "",
    val pid: String = "",
    val uid: String = ""
)
