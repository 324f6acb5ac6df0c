/*
 * Wraps a nullable code and nullable announcement data for one response.
 */
package com.oppo.store.bean

data class BirthdayAnnounceResponse(
    val code: Int?,
    val data: BirthdayAnnounceData?
)
