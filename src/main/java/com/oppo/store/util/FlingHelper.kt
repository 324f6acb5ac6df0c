/*
 * Converts between fling velocity and travel distance using Android's Scroller spline-deceleration
 * model. getFlingDistance and getVelocityFromDistance invert each other through the same
 * constants.
 */
package com.oppo.store.util

import android.content.Context
import android.hardware.SensorManager
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

class FlingHelper(context: Context) {
    private val physicalCoeff: Float
    /**
     * Evaluates to about 2.358, so DECELERATION_RATE - 1 is about 1.358.
     */
    private val DECELERATION_RATE = (ln(0.78) / ln(0.9)).toFloat()
    private val INFLEXION = 0.35f // Tension lines cross at (INFLEXION, 1)


    init {
        val ppi: Float = context.resources.displayMetrics.density * 160.0f
        // 39.37 converts metres to inches, and ppi then turns that into pixels.
        physicalCoeff = SensorManager.GRAVITY_EARTH* 39.37f * ppi * 0.84f
    }

    private fun getSplineDeceleration(velocity: Int): Double {
        return ln((INFLEXION *
                abs(velocity) / (scrollFriction * physicalCoeff)).toDouble())
    }

    private fun getSplineDecelerationFromDistance(distance: Double): Double {
        return (DECELERATION_RATE-1.0) *ln(distance /
                (scrollFriction * physicalCoeff).toDouble()) / DECELERATION_RATE
    }


    fun getFlingDistance(velocity: Int): Double{
        val decelMinusOne = DECELERATION_RATE - 1.0
        val l = getSplineDeceleration(velocity)
        // distance = friction·coeff·exp(ln(0.35·|v| / (friction·coeff))·2.358/1.358). The sign of
        // the velocity is ignored, and v = 0 gives exp(-∞) = 0.
        return exp(l * (DECELERATION_RATE / decelMinusOne)) * (scrollFriction * physicalCoeff)
    }

    fun getVelocityFromDistance(distance: Double): Int {
        val deceleration = getSplineDecelerationFromDistance(distance)
        // toInt truncates toward zero, and abs keeps the result non-negative.
        return abs((exp(deceleration)*scrollFriction * physicalCoeff/INFLEXION).toInt())
    }



    companion object {
        /**
         * Read once when the class loads, and shared by every instance.
         */
        private val scrollFriction: Float = ViewConfiguration.getScrollFriction()
    }
}
