/*
 * Holds mutable settings for rounding an image and drawing its border. Each with* setter stores
 * its value and returns the same instance, so calls can be chained. The two corner setters replace
 * cornerRadii with a new four-element array.
 */
package com.heytap.store.platform.imageloader

import androidx.annotation.ColorInt
import androidx.annotation.Size

open class RoundParams {
    @ColorInt
    var borderColor = 0

    var borderWidth = 0f

    var roundAsCircle = false

    @Size(value = 4L)
    var cornerRadii: FloatArray? = null

    fun withBorderColor(@ColorInt borderColor: Int): RoundParams {
        this.borderColor = borderColor
        return this
    }

    fun withBorderWidth(borderWidth: Float): RoundParams {
        this.borderWidth = borderWidth
        return this
    }

    fun withCornerRadii(
        topLeft: Float, topRight: Float, bottomLeft: Float,
        bottomRight: Float
    ): RoundParams {
        // Order is top-left, top-right, bottom-left, bottom-right; for example,
        // withCornerRadii(1f, 2f, 3f, 4f) stores [1, 2, 3, 4], with bottom-left at index 2.
        cornerRadii = floatArrayOf(topLeft, topRight, bottomLeft, bottomRight)
        return this
    }

    /**
     * Specifies same corner radius for all corners.
     */
    fun withCornerRadius(radius: Float): RoundParams {
        return withCornerRadii(radius, radius, radius, radius)
    }

    fun withRoundAsCircle(roundAsCircle: Boolean): RoundParams {
        this.roundAsCircle = roundAsCircle
        return this
    }
}
