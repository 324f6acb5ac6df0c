/*
 * Product comment summary holding beautyPercent, total count, comment list and detail page, each
 * with defaults.
 */
package com.oppo.store.entity

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class AccurateGoodsComments(
    val beautyPercent: BigDecimal? = null
    , val totalCount: Long = 0L
    , val goodsCommentsForms: List<CommentDTO>? = null
    , val commentDetailPage: String = ""
)
