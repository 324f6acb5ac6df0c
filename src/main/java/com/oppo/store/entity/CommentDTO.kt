/*
 * Bean for one review: rating, text, media, order and user info, with nested follow-up and reply
 * reviews of the same type, plus UI expansion state.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
data class CommentDTO(
    var id: Long? = null,
    var star: Int? = null,
    var content: String? = null,
    var imageList: MutableList<String>? = null,
    var videoInfoDTOList: MutableList<VideoInfoDTO>? = null,
    var isCanReview: Int? = 0,
    var commentTimeDec: String? = null,
    var additionalComment: CommentDTO? = null,
    var replyComment: CommentDTO? = null,
    var orderItemInfo: OrderItem? = null,
    var userInfo: UserInfo? = null,
    val myComment: Boolean = false, // 我的评论
    var isTextExpand: Boolean = false, // 文本是否展开全部
) {
    companion object {
        /**
         * Value of isCanReview that allows a follow-up comment; the default 0 differs from it.
         */
        const val ABLE_TO_ADD_COMMENT = 1
    }
}
