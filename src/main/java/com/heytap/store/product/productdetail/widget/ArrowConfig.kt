/*
 * Holds what ArrowView draws: colour, label and sizes in pixels, where each size default is a dp
 * value times the system density, so textSize 12 becomes 24px at density 2.
 */
package com.heytap.store.product.productdetail.widget

import android.content.res.Resources
import android.graphics.Color

class ArrowConfig(
    var color: Int = Color.BLACK,
    var text: String = "",
    var textSize: Float = 12f * (Resources.getSystem().displayMetrics.density),
    var space: Float = 10f * (Resources.getSystem().displayMetrics.density),
    var arrowWidth: Float = 6f * (Resources.getSystem().displayMetrics.density),
    var arrowHeight: Float = 12f * (Resources.getSystem().displayMetrics.density)
)
