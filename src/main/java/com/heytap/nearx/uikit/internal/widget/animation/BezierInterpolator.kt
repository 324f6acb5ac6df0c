/*
 * Maps animation progress through a cubic Bézier timing curve from (0,0) to (1,1), using
 * UnitBezier to solve for the output with an error of 6.25e-5. When limitEnabled is set and the
 * output passes 1, it is held at 1 until the input leaves the range 0.0001–0.9999.
 */
package com.heytap.nearx.uikit.internal.widget.animation

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.animation.Interpolator

class BezierInterpolator constructor(
    p1x: Double,
    p1y: Double,
    p2x: Double,
    p2y: Double,
    limit: Boolean
) : Interpolator {

    private val epsilon = 6.25e-5
    private val upperThreshold = 1f
    private val upperLimit = 0.9999f // One stands for 100%, upper limit
    private val lowerLimit = 0.0001f
    private var limitEnabled: Boolean

    private var unitBezier: UnitBezier
    private var limitReached = false


    constructor(context: Context, attrs: AttributeSet) : this(context.resources, context.theme, attrs)

    /**
     * Both attribute-based constructors ignore their arguments and always build the curve (0.5,
     * 0.5), (0.7, 0.7) with the limit enabled.
     */
    constructor(res: Resources, nx_theme: Resources.Theme, attrs: AttributeSet) : this(
        0.5, 0.5, 0.7f.toDouble(), 0.7f.toDouble(), true
    )

    init {
        limitEnabled = limit
        unitBezier = UnitBezier(p1x, p1y, p2x, p2y)
    }

    
    override fun getInterpolation(input: Float): Float {
        // Calc the correspond y.
        var `val` = unitBezier.solve(input.toDouble(), epsilon)

        if (limitEnabled) {
            if (input < lowerLimit || input > upperLimit) {
                limitReached = false
            }

            // After one overshoot, limitReached stays true for later inputs inside the range, so
            // the output cannot drop back below 1.
            if (`val` > upperThreshold && !limitReached) {
                `val` = 1.0
                limitReached = true
            }

            if (limitReached) {
                `val` = 1.0
            }
        }
        return `val`.toFloat()
    }
}
