/*
 * Holds one tracked event's timestamp, name and typed value, each nullable.
 */
package com.heytap.store.platform.track

class EventData<T> {

    var timestamp: Long? = null
    var name: String? = null
    var value: T? = null
}
