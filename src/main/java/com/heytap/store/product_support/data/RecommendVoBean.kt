package com.heytap.store.product_support.data

/**
 * 推荐接口的 JSON 结果：data 中每项是一组推荐（RecommendVo）。
 */
class RecommendVoBean {
    var data: List<RecommendVo>? = null
}
