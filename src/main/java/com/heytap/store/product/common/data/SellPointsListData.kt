package com.heytap.store.product.common.data

import androidx.annotation.Keep

/**
 *卖点列表
 */
@Keep
data class SellPointsListData(
    var mainTitle: String? = null, //标题
    var subTitle: String? = null,  //副标题
)
