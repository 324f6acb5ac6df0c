package com.heytap.nearx.uikit.internal.utils.blur

import android.graphics.Color

/**
 * How a frosted background is drawn: [overlayColor] over the content behind, [radius] and
 * [downScaleFactor] for the blur itself.
 */
data class NearBlurConfig @JvmOverloads constructor(
    var radius: Int = 10,
    var downScaleFactor: Int = 4,
    var overlayColor: Int = Color.argb(0xCC, 0xFA, 0xFA, 0xFA)
)
