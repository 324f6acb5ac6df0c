/*
 * Holds mutable display settings for an image card; every field has a default, so callers can
 * override only some, and the border color is kept as a hex string.
 */
package com.heytap.store.business.component.entity

import android.graphics.drawable.GradientDrawable

data class ImageCardConfig(

    var showCount: Int = 3,

    var bgRadius: Float = 16f,

    var orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM,

    /**
     * item的间距
     */
    var itemMargin: Int = 8,

    /**
     * 分割线颜色
     */
    var borderColor: String = "#FFFFFF"

)
