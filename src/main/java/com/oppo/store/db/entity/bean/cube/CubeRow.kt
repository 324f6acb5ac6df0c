/*
 * Collects a row's cards and rescales each new card to the first card's height while keeping its
 * aspect ratio. It also sums the resulting widths for later fitting to the screen.
 */
package com.oppo.store.db.entity.bean.cube

/**
 * DESC: 魔方卡片行
 */
data class CubeRow(var items: ArrayList<CubeItem>, var originalTotalWidth: Float = 0F) {
    fun addItem(cubeItem: CubeItem) {
        if (items.size > 0) {
            // Example: a 200x100 card added after a first card of height 50 becomes 100x50.
            val widthRatio = cubeItem.originWidth / cubeItem.originHeight
            val targetHeight = items[0].originHeight
            cubeItem.originWidth = widthRatio * targetHeight
            cubeItem.originHeight = targetHeight
        }
        originalTotalWidth += cubeItem.originWidth
        items.add(cubeItem)

    }
}
