/*
 * Holds per-corner radii with a shared fallback radius.
 */
package com.heytap.store.base.core.util

class Corners {
    var topLeft: Float = Float.NaN
    var topRight: Float = Float.NaN
    var bottomLeft: Float = Float.NaN
    var bottomRight: Float = Float.NaN
    var radius: Float = 0f

    /**
     * NaN fails the >= 0 test, so NaN or negative values give radius, while 4f stays 4f.
     */
    internal fun Float.orRadius(): Float {
        return (if (this >= 0) this else null) ?: radius
    }
}
