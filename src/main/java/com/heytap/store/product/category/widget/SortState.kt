/*
 * Lists the sort and filter options with the ids and names used to report clicks on them. The two
 * price entries share positionId and elementId and differ only in subState.
 */
package com.heytap.store.product.category.widget

/**
 * 排序状态
 */
enum class SortState(
    val positionId: String,// 坑位id 01：综合排序；02：销量；03：价格；04：只看有货
    val elementId: String,// 元素id
    val elementName: String,       // 元素名称
    val subState: String, // 子状态 03设置为：up 或 down；其他坑位参数设置为空字符串
) {
    Comprehensive("01", "3030101", "点击综合排序", ""),
    Sales("02", "3030102", "点击销量排序", ""),
    PriceDescending("03", "3030103", "点击价格排序", "down"),
    PriceAscending("03", "3030103", "点击价格排序", "up"),
    StockOnly("04", "3030104", "点击只看有货", "")
}
