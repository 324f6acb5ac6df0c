/*
 * Pairs an activity text string with an integer type code, compared by value.
 */
package com.oppo.store.search.model

data class Activity (
    val activityInfo: String,
    val type: Int
)
