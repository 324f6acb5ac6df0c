/*
 * Holds a product's comment statistics, with counts defaulting to zero and tags to null when a
 * value is absent.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class CommentStatDTO(
    val beautyPercent: BigDecimal = BigDecimal(100.0),
    val totalCount:Long =0,
    val uploadImgCount:Long =0,
    val reviewCommentsCount:Long =0,
    val goodCommentCount:Long =0,
    val normalAndBadCommentCount:Long =0,
    var goodsCommentTags:List<TagDto>? =null
)
