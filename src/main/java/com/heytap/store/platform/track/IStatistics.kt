/*
 * Defines the statistics contract: switch it on or off, initialise, configure and identify the
 * user, then track plain, grouped, custom or JSON events and flush them.
 */
package com.heytap.store.platform.track

import org.json.JSONException
import org.json.JSONObject

interface IStatistics {

    fun setEnabled(enable: Boolean)
    fun init()
    fun setConfig(config: StatisticsConfig)
    fun setUserId(userId: String)
    val distinctId: String
    /**
     * The default body does nothing, so an implementation may ignore completion listeners.
     */
    fun addOnCompleteListener(listener: OnCompleteListener) {}
    fun <T> trackEvent(event: String, data: EventData<T>)

    @Throws(JSONException::class)
    fun trackJsonData(json: JSONObject)

    //Group Name,Group Event Name,Group Data
    fun <T> trackGroupEvent(groupName: String, event: String, data: EventData<T>)

    /**
     * custom collection event
     * @param event eventName
     */
    fun <T> trackCustomEvent(event: String, data: EventData<T>)

    fun flush()
}
