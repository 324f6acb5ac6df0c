package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean

/**
 * 评论头部（全部评论）
 */
@Keep
class PostDetailCommentTitleBean : IPostDetailBean() {
    /**
     * Carries no data of its own; type 8 alone marks the comment title row.
     */
    override fun getType(): Int {
        return POST_DETAIL_COMMENT_TITLE
    }
}
