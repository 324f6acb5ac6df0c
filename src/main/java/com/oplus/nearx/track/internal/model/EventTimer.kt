/*
 * Holds an event's fixed start time and mutable end time.
 */
package com.oplus.nearx.track.internal.model

/**
 *
 * EventTimer
 * @Description:用于记录从开始到结束时间
 */
data class EventTimer(val startTime : Long,var endTime:Long){

    fun readEndTime():Long{
        return endTime
    }
    fun readStartTime():Long{
        return startTime
    }
}
