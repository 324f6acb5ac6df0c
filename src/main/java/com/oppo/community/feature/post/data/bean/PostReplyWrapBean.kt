/*
 * Wraps one page of comment replies in rows, with hasNext, total and isOfficial held as Ints.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
class PostReplyWrapBean {
    var hasNext = 0
    var total = 0
    var isOfficial = 0

    var rows: MutableList<PostDetailCommentBean.CommentReply>? = null
}
