/*
 * Identifies a tracked event by its group and event id.
 */
package com.oplus.nearx.track.internal.model

/**
 *
 * TrackEvent
 * @Description:EventGroupId+EventId
 */
data class TrackEvent(val eventGroup:String,val eventId:String){
    fun readEventGroup():String{
        return eventGroup
    }
    fun readEventId():String{
        return eventId
    }

    /**
     * Two events are equal only when both the group and the id match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrackEvent

        if (eventGroup != other.eventGroup) return false
        return eventId == other.eventId
    }
}
