package com.heytap.store.base.core.data

import androidx.annotation.Keep
import com.heytap.store.product.category.data.PriceInfo

/**
 * One recommended product of the retention pop-up. index is its position in the list, set on the
 * client after loading.
 */
@Keep
data class RecommendGoodsDetailVo(
    var skuId: Long? = null,
    var spuDisplayName: String? = null,
    var goodsSpuName: String? = null,
    var url: String? = null,
    var link: String? = null,
    var priceInfo: PriceInfo? = null,
    var index: Int = 0
)
