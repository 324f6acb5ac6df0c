/*
 * One page of comment rows, with an Int hasNext and a Long total that both default to zero.
 */
package com.oppo.community.feature.post.data.bean.responseVo

import androidx.annotation.Keep
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean

@Keep
class PostCommentResponseVo {
    var hasNext: Int = 0
    var rows: List<PostDetailCommentBean>? = null
    var total: Long = 0 //评论的总数
}
