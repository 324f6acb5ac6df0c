/*
 * Carries one category's code, name, main picture, corner-badge picture and refresh time, each
 * nullable.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
data class CategorySimpleVo(
    // 分类编码
    val categoryCode: String?,
    // 分类名称
    val name: String?,
    // 分类主图
    val mainPic: String?,
    // 分类角标
    val secondaryPic: String?,
    val refreshTime: Int?,
)
