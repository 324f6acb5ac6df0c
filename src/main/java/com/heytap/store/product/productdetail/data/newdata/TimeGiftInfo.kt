/*
 * Models a timed gift offer whose countdowns are measured from the server time in nowTimeX. A
 * private cursor, mIndex, picks the current effective time window. getMaxTimeLeft moves the cursor
 * to the first window that has not yet ended, and haveNext steps it forward. getStartTimeLeft and
 * getEndTimeLeft read that window's bounds, so the cursor should be positioned before they are
 * called.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep
import kotlin.math.roundToLong

@Keep
data class TimeGiftInfo(
    val timeType: Int = 0,
    val stateCode: Int = 0,
    var startTimeStamp: Long? = null,
    var endTimeStamp: Long? = null,
    var effectiveTimes: List<EffectiveTime>? = null,
    val timeGiftText: String? = null,
    val giftActivityText: String? = null,
    val gifts: List<AdditionGoodsInfo>? = null,
    var nowTimeX: Long? = null
) {
    /**
     * 相对nowTime第一个endTime
     */
    private var mIndex = 0
    fun getEndTimeLeft(): Long {
        if (nowTimeX != null && effectiveTimes != null && effectiveTimes!!.isNotEmpty()) {
            var time = getTimeStamp(false) - nowTimeX!!
            // Rounds to the nearest whole second, so 12,400 ms becomes 12.4, then 12, then 12,000
            // ms. A time already past is clamped to zero.
            time = (time.toDouble() / 1000.0).roundToLong() * 1000
            return Math.max(0L, time)
        }
        return 0L
    }

    /**
     * Counts down to endTimeStamp, not to any window. Moving mIndex is only a side effect, and the
     * cursor is left unchanged if every window has already ended.
     */
    fun getMaxTimeLeft(): Long {
        if (nowTimeX != null && endTimeStamp != null) {
            var timeStamp = endTimeStamp!!
            val currentTimeStamp = nowTimeX ?: 0L
            if (effectiveTimes != null) {
                for (index in effectiveTimes!!.indices) {
                    if (currentTimeStamp < effectiveTimes!![index].endTime) {
                        mIndex = index
                        break
                    }
                }
            }
            var time = (timeStamp - currentTimeStamp)
            time = (time.toDouble() / 1000.0).roundToLong() * 1000
            return Math.max(0L, time)
        }
        return 0L
    }

    fun getStartTimeLeft(): Long {
        if (nowTimeX != null && effectiveTimes != null && effectiveTimes!!.isNotEmpty()) {
            var time = getTimeStamp(true) - (nowTimeX ?: 0L)
            time = (time.toDouble() / 1000.0).roundToLong() * 1000
            return Math.max(0L, time)
        }
        return 0L
    }

    private fun getTimeStamp(isStartTime: Boolean): Long {
        return if (effectiveTimes != null) {
            if (isStartTime) effectiveTimes!![mIndex].beginTime else effectiveTimes!![mIndex].endTime
        } else 0L
    }

    /**
     * Advances the cursor and returns true only while a later window remains. At the last window,
     * or with no list, it returns false and leaves mIndex as it is.
     */
    fun haveNext(): Boolean {
        if (effectiveTimes == null || mIndex >= effectiveTimes!!.size - 1) {
            return false
        }
        ++mIndex
        return true
    }
}
