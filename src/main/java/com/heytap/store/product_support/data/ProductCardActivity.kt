/*
 * Non-null holder: text fields start empty and numbers start at zero, so readers need no null
 * checks.
 */
package com.heytap.store.product_support.data

/**
 * 商品卡片上的活动标签（文字、类型、图标、颜色、等级），由 DataParseUtil 从接口数据转换而来。
 */
class ProductCardActivity {
    var activityInfo: String = ""
    var type: Int = 0
    var logo: String = ""
    var color: String = ""
    var level: Int = 0
}
