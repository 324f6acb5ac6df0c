/*
 * Carries goods review data: an optional BigDecimal value, a total count, two optional comment
 * lists and a detail-page string.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class AccurateGoodsComments(
    val beautyPercent: BigDecimal? = null,
    val totalCount: Long = 0,
    val goodsCommentsForms: List<CommentDTO>? = null,
    val topCommentList: List<CommentDTO>? = null,
    val commentDetailPage: String = "",
)
