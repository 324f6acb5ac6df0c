/*
 * Holds a string tag naming an event and an optional payload.
 */
package com.heytap.store.business.comment.utils.rxbus

data class RxEvent(
    var tag: String,
    var obj: Any? = null,
)
