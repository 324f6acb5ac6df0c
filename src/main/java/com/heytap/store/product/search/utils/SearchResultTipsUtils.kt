package com.heytap.store.product.search.utils

import android.content.Context
import android.graphics.Paint
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.product.R

fun filterFittingTips(
    context: Context,
    dataList: List<String>
): ArrayList<String> {

    // Return a list of data (List<String>) that fit within the screen width
    val filterData = ArrayList<String>()

    // Available screen width
    val availableWidth = (DisplayUtil.getScreenWidth(context)
            - (context.resources.getDimensionPixelSize(R.dimen.pf_product_search_result_empty_tips_margin_horizontal) * 2)
            - (context.resources.getDimensionPixelSize(R.dimen.pf_product_search_result_margin_horizontal) * 2))

    // Spacing between items
    val spacing = context.resources.getDimensionPixelSize(R.dimen.pf_product_search_result_empty_tips_spacing)

    // Current width
    var currentWidth = 0f

    // Determine which elements can fit in the width and add them to the return list
    for (item in dataList) {

        // Get the width of each item
        val testPaint = Paint()
        // Widths are measured with the tips text size, not the paint of any view.
        testPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.pf_product_search_result_empty_tips_test_size).toFloat()

        // Width of single item
        val itemWidth = testPaint.measureText(item) + context.resources.getDimensionPixelSize(R.dimen.pf_product_search_result_empty_tips_item_margin_horizontal) * 2

        // An item that does not fit is skipped, but a shorter item after it can still be added.
        // Input order is kept, and an empty input gives an empty list.
        if (currentWidth + itemWidth <= availableWidth) {
            filterData.add(item)
            // Example: with 300 px available, 100 px items and 10 px spacing, the first two fit
            // (current width 220), and the third needs 320, so it is skipped.
            currentWidth += itemWidth + spacing
        }
    }

    return filterData
}
