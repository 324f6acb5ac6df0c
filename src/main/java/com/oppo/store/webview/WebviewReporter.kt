/*
 * Sends web view monitoring events to the store's track proxy as group event
 * "monitor"/"custom_monitor", with the JSON wrapped in EventData.
 */
package com.oppo.store.webview

import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.track.EventData
import com.oppo.store.webview.manager.init.server.IReporter
import org.json.JSONObject

class WebviewReporter : IReporter {
    override fun report(s: String, jsonObject: JSONObject) {
        // Only about one device in a hundred reports every event; the others report token bridge calls only
        if (!shouldReport() || isWebTokenBridgeCall(jsonObject)) {
            val eventData = EventData<JSONObject>().apply {
                this.value = jsonObject
            }
            val trackProxy = HTStoreFacade.getInstance().getTrackProxy(0x00000000);
            trackProxy?.trackGroupEvent("monitor", "custom_monitor", eventData)
        }
    }

    private fun isWebTokenBridgeCall(event: JSONObject): Boolean {
        return try {
            // A missing c1 key makes getString throw, and that counts as false.
            event.getString("c1") == "web_token_bridge_call"
        }catch (e:Exception){
            return false
        }
    }

    private fun shouldReport(): Boolean {
        // hashCode can be negative and Kotlin % keeps the sign, so results run from -99 to 99.
        // Only multiples of 100 return false: 250 gives true, and -300 gives false.
        return DeviceInfoUtil.getCachedDUID().hashCode() % 100 != 0
    }
}
