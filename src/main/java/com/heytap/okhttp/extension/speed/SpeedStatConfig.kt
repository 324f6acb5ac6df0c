package com.heytap.okhttp.extension.speed

/**
 * Supplies the sampling interval and the conversions applied to raw delay and speed values.
 */
interface SpeedStatConfig {

    /**
     * Sampling interval
     */
    fun getSampleInterval(): Long

    /**
     * Calculate network delay
     */
    fun calculateDelay(downTime: Long): Long

    /**
     * Calculate network speed
     */
    fun calculateSpeed(speed: Long): Long
}
