/*
 * Forwards offline-package events to the store's tracking pipeline by copying the given properties
 * into a JSON object, adding the event name under "c1", and sending it as a
 * "monitor"/"custom_monitor" group event.
 */
package com.oppo.store.offlinepkg

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.track.EventData
import com.braratra.offlinepkg.service.report.IReporter
import org.json.JSONObject

internal class ReporterImpl : IReporter {
    override fun report(eventName: String, properties: MutableMap<String, out Any>?) {
        val propertiesExtend = JSONObject(properties)
        // Any incoming property already keyed "c1" is overwritten by the event name.
        propertiesExtend.put("c1", eventName)
        val data = EventData<JSONObject>()
        data.value = propertiesExtend
        // The !! throws if the facade returns no track proxy for index 0, so the report fails
        // instead of being dropped.
        HTStoreFacade.getInstance().getTrackProxy(0)!!.trackGroupEvent("monitor", "custom_monitor", data)
    }
}
