package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

/**
 *产品圈分类列表
 *
 */
@Keep
data class CategoryCircleListBean @JvmOverloads constructor(
    val circleCategoryName: String? = "产品圈",
    val circleCategoryId: Long = 0L,
    val circleList: List<CategoryCircleBean>? = null
)
