package com.heytap.nearx.uikit.internal.widget

import android.graphics.drawable.Drawable

/**
 * Values of the loading indicator drawn inside a loading switch; the theme delegates animate them
 * and draw [loadingDrawable] with them. [drawable], [scale], [alpha] and [rotation] are the same
 * values under the names some themes use.
 */
class NearLoadingSwitchPropertyBean {
    var loadingDrawable: Drawable? = null
    var loadingScale: Float = 1f
    /** 0..1 */
    var loadingAlpha: Float = 0f
    /** Degrees. */
    var loadingRotation: Float = 0f

    var drawable: Drawable?
        get() = loadingDrawable
        set(value) { loadingDrawable = value }

    var scale: Float
        get() = loadingScale
        set(value) { loadingScale = value }

    var alpha: Float
        get() = loadingAlpha
        set(value) { loadingAlpha = value }

    var rotation: Float
        get() = loadingRotation
        set(value) { loadingRotation = value }
}
