/*
 * Holds one comment to be submitted: its text, star ratings, image and video lists and the order
 * item it belongs to. It is Serializable, so it can be passed around as a single object. The
 * companion's factories build new entries either from an order item or from an existing comment.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CommentToSubmit(
    var id: Long? = null,
    var commentType: Int = 1,
    var parentId: Long? = null,
    var imageList: List<String>? = listOf(),
    var videoList: List<String>? = listOf(),
    var haveVideo: Boolean = false,
    var content: String? = null,
    var star: Int = 0,
    var expressDeliveryStar: Int = 0,
    var mallServiceStar: Int = 0,
    var commented: Boolean = false,
    var orderItemInfo: OrderItem? = null,
    var length: Long? = null,
    var commentAddType: Int? = null,
    var commentDesc: String? = null,
    var announcement: String? = null
) : Serializable {

    companion object {
        fun fromOrderItem(it: OrderItem): CommentToSubmit {
            val commentToSubmit = CommentToSubmit()
            commentToSubmit.commentType = 1
            commentToSubmit.orderItemInfo = it
            return commentToSubmit
        }

        /**
         * Returns null when the comment has no orderItemInfo. Otherwise the inner return leaves
         * the function with a type 3 entry whose parentId is the comment's id.
         */
        fun fromComment(comment: Comment): CommentToSubmit? {
            return comment.orderItemInfo?.let {
                return CommentToSubmit(
                    commentType = 3,
                    parentId = comment.id,
                    orderItemInfo = it
                )
            }
        }
    }
}
