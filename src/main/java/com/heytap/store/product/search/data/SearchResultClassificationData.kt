package com.heytap.store.product.search.data

import androidx.annotation.Keep

/**
 * 搜索结果页分类数据
 */
@Keep
class SearchResultClassificationData {
    /**
     * 名称
     */
    var title: String? = null

    /**
     * icon
     */
    var icon: String? = null

    /**
     * classificationId
     */
    var id: String? = null

    /**
     * 是否选中
     */
    var selected = false
}
