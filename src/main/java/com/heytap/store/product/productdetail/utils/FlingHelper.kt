/*
 * Converts between a fling velocity and the distance it travels, using the spline model of
 * Android's Scroller scaled by screen density and the platform scroll friction. The init block
 * fixes physicalCoefficient once per context. getSplineFlingDistance and getVelocityByDistance
 * then invert each other through the two private helpers.
 */
package com.heytap.store.product.productdetail.utils

import android.content.Context
import android.view.ViewConfiguration

class FlingHelper(context: Context) {

    private var physicalCoefficient: Float = 0f

    init {
        val mContext: Context = context
        // density * 160 gives the pixels per inch for this screen.
        val ppi: Float = mContext.getResources().getDisplayMetrics().density * 160.0f
        physicalCoefficient = ppi * GRAVITY_EARTH * sUserPhysicalCoeff
    }

    /**
     * 惯性滚动距离计算的中间量（基于安卓中 Scroller 惯性滚动的距离计算）
     */
    private fun getSplineDeceleration(velocity: Int): Double {
        return Math.log((INFLEXION * Math.abs(velocity) / (scrollFriction * physicalCoefficient)).toDouble())
    }

    private fun getSplineVelocityFromDistance(distance: Double): Double {
        return (DECELERATION_RATE - 1.0) * Math.log(distance / (scrollFriction * physicalCoefficient)) / DECELERATION_RATE
    }


    /**
     * 安卓Scroller方式获取从一个速度停下来滚动的距离
     *
     * @param  velocity 初始速度
     */
    fun getSplineFlingDistance(velocity: Int): Double {
        val l = getSplineDeceleration(velocity)
        val decelMinusOne = DECELERATION_RATE - 1.0
        // Computes f*c * exp(D/(D-1) * ln(0.35|v|/(f*c))), where D = DECELERATION_RATE, about
        // 2.36. A zero velocity gives ln(0), so the distance comes out as 0.
        val distance = Math.exp(DECELERATION_RATE / decelMinusOne * l) * (scrollFriction * physicalCoefficient)
        return distance
    }

    /**
     * 安卓Scroller方式根据滚动的距离获取初始速度
     *
     * @param  distance 滚动的距离
     */
    fun getVelocityByDistance(distance: Double): Int {
        val l = getSplineVelocityFromDistance(distance)
        val velocity = Math.exp(l) * scrollFriction * physicalCoefficient / INFLEXION
        // Only the magnitude is returned, after the velocity is truncated toward zero.
        return java.lang.Math.abs(velocity.toInt())
    }

    companion object {
        private const val INFLEXION = 0.35f
        private const val GRAVITY_EARTH = 386.0878f
        private const val sUserPhysicalCoeff = 0.84f
        private val DECELERATION_RATE: Float = (Math.log(0.78) / Math.log(0.9)).toFloat()
        private val scrollFriction: Float = ViewConfiguration.getScrollFriction()
    }
}
