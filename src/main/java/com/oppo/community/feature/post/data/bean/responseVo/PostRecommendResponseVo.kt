/*
 * Immutable page of recommended posts; rows may be null and hasNext defaults to zero.
 */
package com.oppo.community.feature.post.data.bean.responseVo

import androidx.annotation.Keep
import com.oppo.community.feature.post.data.bean.PostDetailRecommendBean

@Keep
data class PostRecommendResponseVo(
    val hasNext: Int = 0,
    val rows: List<PostDetailRecommendBean>? = null,
)
