package com.oppo.community.core.service.base

/**
 * 根据hasNext判断是否还有下一页更多
 */
data class LoadMoreBean<T>(
    val hasNext: Int = 0,
    val hasRecommendNext: Int = 0,
    val total: Int = 0,
    val rows: List<T>? = null
) {
    //是否有更多的数据 - 根据feed判断
    val noFeedMore: Boolean
        get() = hasNext == 0

    //是否有更多的数据
    val noMore: Boolean
        get() = hasNext == 0 || rows.isNullOrEmpty()

    //推荐类型是否有更多的数据
    val noRecommendMore: Boolean
        get() = hasRecommendNext == 0
}
