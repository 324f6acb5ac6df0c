package com.heytap.store.homemodule.data.cube

import com.heytap.store.homemodule.data.HomeItemDetail

/**
 * @Description: 魔方单个元素
 *
 * @param originHeight 原始高度
 * @param originWidth 原始宽度
 * @param originalPosition 原始数据中位置，从左到右，从上到下
 * @param content 展示的内容数据
 */
data class CubeItem(
    var originWidth: Float,
    var originHeight: Float,
    var originalPosition: Int,
    var content: HomeItemDetail?,
)
