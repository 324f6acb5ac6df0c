/*
 * Sends a JSONObject to the store's track proxy as a group event, optionally logging it first. Any
 * exception raised along the way is caught and logged, so callers never see a failure.
 */
package com.heytap.store.product.common.utils

import com.heytap.store.apm.ApmClient
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import org.json.JSONObject

class ProductOBusUtils {
    private val tag: String = "ProductOBusUtils"


    /**
     * OBUS监控及事件上报
     */
    fun trackEvent(
        eventGroup: String = "monitor",
        event: String,
        eventJson: JSONObject
    ) {
        try {
            if (ApmClient.isDebug) {
                LogUtils.print(tag, "eventTrackOBus eventJson: $eventJson")
            }
            val eventData: EventData<JSONObject> =EventData()
            eventData.value = eventJson

            // Nothing is sent while reporting is disabled or when proxy 0 is absent; the event is
            // then dropped silently.
            if(ApmClient.isReportEnabled()){
                HTStoreFacade.getInstance().getTrackProxy(0)?.trackGroupEvent(eventGroup, event, eventData)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.print(tag, "eventTrackOBus error: $e")
        }
    }
}
