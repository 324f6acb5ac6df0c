/*
 * Holds one speed sample: down and up speeds with their time intervals.
 */
package com.heytap.okhttp.extension.speed

data class DetectSpeed(
    val downSpeed:Long,
    val upSpeed:Long,
    val downTimeInterval:Long,
    val upTimeInterval:Long
)
