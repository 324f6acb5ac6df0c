package com.heytap.store.product.category.data

import androidx.annotation.Keep

/**
 * 子节点分类信息描述详情数据结构
 */
@Keep
data class CategoryByChildInfoVO(
    val categoryInfo:CategoryInfoVO?,val goodsSortVO:GoodsSortVO?)
