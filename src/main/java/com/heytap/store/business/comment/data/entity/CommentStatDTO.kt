/*
 * Review statistics for a product. beautyPercent defaults to 100 and the counts to zero: total,
 * with images, with reviews, good, and normal-plus-bad. The product tag list may be null.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class CommentStatDTO(
        val beautyPercent: BigDecimal = BigDecimal(100.0),
        val totalCount: Long = 0,
        val uploadImgCount: Long = 0,
        val reviewCommentsCount: Long = 0,
        val goodCommentCount: Long = 0,
        val normalAndBadCommentCount: Long = 0,
        val goodsCommentTags: List<TagDto>? = null,
)
