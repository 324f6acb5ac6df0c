package com.heytap.store.homemodule.data.cube

/**
 * @Description: 魔方一行数据，多列数据
 *
 * @param items 一行中的元素
 * @param originalTotalWidth 原始一行的总宽度（累加 item 宽度）
 */
data class CubeRow(
    var items: ArrayList<CubeItem>,
    var originalTotalWidth: Float = 0f
) {
    /**
     * 增加元素
     *
     * @param cubeItem
     */
    fun addItem(cubeItem: CubeItem) {
        // 如果还有其他元素，则进行长宽缩放操作
        if (items.isNotEmpty()) {
            // 用比例计算，缺点是有误差
            val otherItemHeight = items[0].originHeight
            // Keeps the aspect ratio at the first item's height: 200x100 beside a 50-high item
            // becomes 100x50.
            cubeItem.originWidth = cubeItem.originWidth / cubeItem.originHeight * otherItemHeight
            cubeItem.originHeight = otherItemHeight
        }

        // The total adds scaled widths, so scaling by screen width over total fills the row
        // exactly.
        originalTotalWidth += cubeItem.originWidth

        items.add(cubeItem)
    }
}
