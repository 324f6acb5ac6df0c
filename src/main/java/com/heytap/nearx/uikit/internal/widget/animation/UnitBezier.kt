package com.heytap.nearx.uikit.internal.widget.animation

/**
 * an unit bezier Class.<br>
 */
class UnitBezier
/**
 * UnitBezier constructor
 *
 *
 *
 * @param p1x  the first x Point
 * @param p1y  the first y Point
 * @param p2x  the second x Point
 * @param p2y  the second y Point
 */
(p1x: Double, p1y: Double, p2x: Double, p2y: Double) {
    // Calculate the polynomial coefficients, implicit first and last control points are (0,0) and (1,1).
    private val cx: Double = 3.0 * p1x
    // These are the coefficients of x(t) = ax t^3 + bx t^2 + cx t. For p1x 0.5 and p2x 0.7 they
    // are cx 1.5, bx -0.9 and ax 0.4, and x(1) is always 1.
    private val bx: Double = 3.0 * (p2x - p1x) - cx
    private val ax: Double = 1.0 - cx - bx
    private val cy: Double = 3.0 * p1y
    private val by: Double = 3.0 * (p2y - p1y) - cy
    private val ay: Double = 1.0 - cy - by


    /**
     * Sample curve derivative x
     *
     *
     * @param t the parametric
     */
    fun sampleCurveDerivativeX(t: Double): Double {
        // `3 ax t^2 + 2 bx t + cx' expanded using Horner's rule.
        return (3.0 * ax * t + 2.0 * bx) * t + cx
    }

    /**
     * Sample curve x double
     *
     *
     * @param t the parametric
     */
    fun sampleCurveX(t: Double): Double {
        // `ax t^3 + bx t^2 + cx t' expanded using Horner's rule.
        return ((ax * t + bx) * t + cx) * t
    }

    /**
     * Sample curve y double
     *
     *
     * @param t the parametric
     */
    fun sampleCurveY(t: Double): Double {
        // Uses the same polynomial form as sampleCurveX, with the y coefficients.
        return ((ay * t + by) * t + cy) * t
    }

    /**
     * Solve double
     *
     *
     * @param x        the given x
     * @param epsilon the given epsilon
     * @return the double
     */
    fun solve(x: Double, epsilon: Double): Double {
        // Finds the t whose x matches, then returns y at that t.
        return sampleCurveY(solveCurveX(x, epsilon))
    }

    /**
     * Solve curve x double
     *
     *
     * @param x        given x
     * @param epsilon i.e. error factor
     * @return the parametric t
     */
    fun solveCurveX(x: Double, epsilon: Double): Double {
        // Newton's method runs for at most 8 steps from t = x. It stops early when the slope is
        // near zero, to avoid dividing by almost nothing.
        var t: Double = x
        var i: Int = 0
        // First try a few iterations of Newton's method -- fast.
        while (i < 8) {
            val xEst: Double = sampleCurveX(t) - x
            if (Math.abs(xEst) < epsilon) {
                return t
            }
            val d: Double = sampleCurveDerivativeX(t)
            if (Math.abs(d) < 1e-6) {
                break
            }
            t -= xEst / d
            i++
        }

        // Bisection restarts from t = x, not from Newton's last estimate. An x outside [0,1] is
        // clamped here.
        t = x
        if (t < 0) {
            return 0.0
        }
        if (t > 1) {
            return 1.0
        }

        // Fall back to the bisection method for reliability.
        var t0: Double = 0.0
        var t1: Double = 1.0
        // Halves [t0, t1] until x(t) is within epsilon. If the interval collapses first, the last
        // midpoint is returned.
        while (t0 < t1) {
            val xest: Double = sampleCurveX(t)
            if (Math.abs(xest - x) < epsilon) {
                return t
            }
            if (x > xest) {
                t0 = t
            } else {
                t1 = t
            }
            t = (t1 - t0) * .5 + t0
        }

        // Failure.
        return t
    }

}
