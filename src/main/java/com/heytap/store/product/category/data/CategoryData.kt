/*
 * Holds mutable paging state for one category list, with currentPage starting at 1 while both
 * totals start at 0, plus icons and product lists keyed by string.
 */
package com.heytap.store.product.category.data

import com.heytap.store.product.common.data.IconDetailsBean
import com.heytap.store.product.common.data.ProductInfoBean

class CategoryData {
    /**
     * 商品总数
     */
    var totalCount = 0
    /**
     * 总页数
     */
    var pageCount = 0

    /**
     * 当前页数
     */
    var currentPage = 1

    /**
     * 分类列表图标列表
     */
    var icons : MutableList<IconDetailsBean> = mutableListOf()
    /**
     * 分类列表筛选条件下的商品map列表
     */
    var products: MutableMap<String, List<ProductInfoBean>> = mutableMapOf()

}
