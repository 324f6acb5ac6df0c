/*
 * One page of goods card rows, with a nullable total that defaults to zero.
 */
package com.oppo.community.feature.post.data.bean.responseVo

import androidx.annotation.Keep
import com.oppo.community.feature.post.data.bean.GoodsCardInfo

@Keep
class PostDetailCommodityResponseV0 {
    var total: Int? = 0
    var rows: List<GoodsCardInfo>? = null
}
