package com.oppo.store.db.entity.bean.cube

import com.oppo.store.entity.HomeItemDetail

/**
 * DESC: 魔方单个卡片
 */
data class CubeItem(
    var originWidth: Float,
    var originHeight: Float,
    var originalPosition: Int,
    var content: HomeItemDetail?
)
