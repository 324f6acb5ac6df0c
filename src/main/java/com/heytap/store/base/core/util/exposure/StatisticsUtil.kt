/*
 * Sends an exposure tracking event by wrapping a JSON payload in EventData and passing it to the
 * facade's track proxy.
 */
package com.heytap.store.base.core.util.exposure

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.track.EventData
import org.json.JSONObject

/**
 *@Description 埋点曝光统一处理类
 */
fun exposure(event: String, data: JSONObject) {
    val eventData = EventData<Any>()
    eventData.value = data
    // Nothing is sent when getTrackProxy(0) returns null, because the call is null-safe.
    HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent(event, eventData)
}
