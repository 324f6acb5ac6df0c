package com.heytap.store.product.common.utils

/**
 * 积分标文本及颜色数据
 */
class PointsTextData(
    var text: String, // 文本内容
    var textColor: String, // 文字色
    var strokeColor: String, // 描边色
    var backgroundColor: String, // 背景色
)
