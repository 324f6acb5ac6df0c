package com.heytap.store.product.productdetail.utils

import android.graphics.drawable.GradientDrawable

/**
 * Holds the settings for a gradient. -0x1 is the ARGB int for opaque white.
 */
class Gradient {
    var startColor = -0x1
    var endColor = -0x1
    var orientation = GradientDrawable.Orientation.LEFT_RIGHT
}
