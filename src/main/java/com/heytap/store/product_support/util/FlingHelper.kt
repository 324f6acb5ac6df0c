/*
 * Converts between fling velocity and travel distance in pixels using a spline deceleration model
 * built from the platform scroll friction and a physical coefficient derived from screen density.
 */
package com.heytap.store.product_support.util

import android.content.Context
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

class FlingHelper(context: Context) {

    //  The friction factor works only for the  deceleration phase
    //  of a scroll or fling
    companion object {
        private const val INFLEXION = 0.35f
        private val scrollFriction = ViewConfiguration.getScrollFriction()
        private val DECELERATION_RATE = (ln(0.78) / ln(0.9)).toFloat()
    }

    private var physicalCoeff = 0f

    private fun getSplineDeceleration(velocity: Int): Double {
        // Log of the velocity scaled by the inflexion point over friction times the physical
        // coefficient; getFlingDistance exponentiates a multiple of it.
        return ln((INFLEXION * abs(velocity) / (scrollFriction * physicalCoeff)).toDouble())
    }

    private fun getVelocityFromDistance(distance: Double): Double {
        return (DECELERATION_RATE - 1.0) * ln(distance / (scrollFriction * physicalCoeff)) / DECELERATION_RATE
    }

    /**
     * 根据fling 速度计算fling的距离
     * @param velocity Int 单位像素
     */
    fun getFlingDistance(velocity: Int): Double {
        val l = getSplineDeceleration(velocity)
        val decelMinusOne = DECELERATION_RATE - 1.0
        return scrollFriction * physicalCoeff * exp(DECELERATION_RATE / decelMinusOne * l)
    }

    /**
     * 根据fling 距离计算fling的速度
     * @param distance Double 单位像素
     */
    fun getVelocityForDistance(distance: Double): Int {
        // Inverts getFlingDistance: getVelocityFromDistance solves for that log, then this undoes
        // the scaling; the result is a non-negative pixel speed.
        val vel: Double = (exp((getVelocityFromDistance(distance))) * scrollFriction * physicalCoeff) / INFLEXION
        return abs(vel.toInt())
    }

    init {
        // A density of 3.0 gives 480 pixels per inch.
        val ppi = context.resources.displayMetrics.density * 160.0f
        physicalCoeff = 9.80665f * 39.37f * ppi * 0.84f
    }
}
