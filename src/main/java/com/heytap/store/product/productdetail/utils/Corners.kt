package com.heytap.store.product.productdetail.utils

/**
 * 圆角配置类
 * 可以按需配置四个角的圆角值
 */
class Corners {
    /**
     * Also serves as the fallback for each corner left NaN.
     */
    var radius = 0f               // 全局默认圆角

    // 单独设置每个角（未设置时为NaN，会使用radius值）
    var topLeft = Float.NaN           // 左上角
    var topRight = Float.NaN          // 右上角
    var bottomRight = Float.NaN       // 右下角
    var bottomLeft = Float.NaN        // 左下角

    /**
     * 四个角统一圆角: sets [radius] and clears the single corners, so every corner uses it. Reads
     * back [radius].
     */
    var all: Float
        get() = radius
        set(value) {
            radius = value
            topLeft = Float.NaN
            topRight = Float.NaN
            bottomRight = Float.NaN
            bottomLeft = Float.NaN
        }

    /**
     * 角落的值不小于0时返回该值，否则返回radius
     */
    fun Float.valueOrDefault(): Float = this.takeIf { it >= 0f } ?: radius
}
