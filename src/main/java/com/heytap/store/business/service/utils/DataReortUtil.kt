/*
 * Builds analytics events for the service channel and sends them through the store's track proxy
 * or the Sensors SDK. Each public report method fills a fixed set of named properties and calls
 * reportEvent. reportEvent copies only the String values into a SensorsBean and tracks its JSON
 * under the given event name, falling back to the module-click event. reportWarrantyTime instead
 * sets user profile properties directly on the SDK. reportBubbleCount sends a custom event through
 * the proxy with an empty event name.
 */
package com.heytap.store.business.service.utils

import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.service.R
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.track.EventData
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object DataReortUtil {
    const val PAGE_EVENT_NAME = "storeapp_page"
    const val MODULE_CLICK_EVENT_NAME = "storeapp_module_clk"
    const val EXCEPTION_MONITORING_EVENT_NAME = "ExceptionMonitoring"

    /**
     * The `is String` check drops nulls, so an absent argument leaves its key out of the bean
     * rather than storing null.
     */
    private fun putStringValue(bean: SensorsBean, key: String, value: Any?) {
        if (value is String) {
            bean.setValue(key, value)
        }
    }

    /**
     * Wraps the given JSON in an EventData and hands it to trackCustomEvent with an empty event
     * name.
     */
    private fun reportWithSuperProperties(superProperties: JSONObject) {
        val eventData = EventData<JSONObject>()
        eventData.value = superProperties

        HTStoreFacade.instance.getTrackProxy().trackCustomEvent("",eventData)
    }

    private fun reportEvent(
        event: String? = MODULE_CLICK_EVENT_NAME,
        exception_type: String? = null,
        module_title: String? = null,
        tool_id: String? = null,
        module: String? = null,
        moduleSource: String? = null,
        fail_reason: String? = null,
        attach: String? = null
    ) {
        val bean = SensorsBean()

        putStringValue(bean, "exception_type", exception_type)
        putStringValue(bean, "module_title", module_title)
        putStringValue(bean, "toolid", tool_id)
        putStringValue(bean, "module", module)
        putStringValue(bean, "moduleSource", moduleSource)
        putStringValue(bean, "fail_reason", fail_reason)
        putStringValue(bean, "attach", attach)
        val eventData = EventData<JSONObject>()
        eventData.value = bean.jsonObject
        // getTrackProxy(0) is null-checked, so a null proxy means nothing is tracked. A null event
        // argument falls back to MODULE_CLICK_EVENT_NAME.
        HTStoreFacade.instance.getTrackProxy(0)?.trackEvent(event ?: MODULE_CLICK_EVENT_NAME, eventData)
    }

    fun reportMessageCenter() {
        reportEvent(
            event = PAGE_EVENT_NAME,
            module = "消息中心",
            moduleSource = "服务频道"
        )
    }

    /**
     * Appends name to the localized label, using an empty string when name is null. title goes
     * into attach and is left out if null.
     */
    fun reportOfficialService(name: String?, title: String?) {
        reportEvent(
            tool_id = "0000",
            module = ResourcesUtils.getString(R.string.pf_service_statistics_official_service) + (name
                ?: ""),
            attach = title
        )
    }

    fun reportLatestNews(title: String?) {
        reportEvent(
            module = ResourcesUtils.getString(R.string.pf_service_statistics_latest_news_service),
            attach = title
        )
    }

    fun reportActivateEicCard() {
        reportEvent(module = ResourcesUtils.getString(R.string.pf_service_statistics_serivce_activate_eic_card))
    }

    fun reportException(msg: String) {
        reportEvent(
            event = EXCEPTION_MONITORING_EVENT_NAME,
            exception_type = "商城",
            module_title = "服务频道",
            tool_id = "000000",
            module = "激活电子保修卡",
            fail_reason = msg
        )
    }

    fun reportCopyImei() {
        reportEvent(
            tool_id = "000",
            module = ResourcesUtils.getString(R.string.pf_service_statistics_serivce_copy_imei)
        )
    }

    /**
     * A JSONException from put is reported and printed instead of propagating, and in that case
     * the profile is not set.
     */
    fun reportWarrantyTime(startTime: String, endTime: String) {
        try {
            val properties = JSONObject()
            properties.put("warranty_start_time", startTime)
            properties.put("warranty_over_time", endTime)
            SensorsDataAPI.sharedInstance().profileSet(properties)
        } catch (e: JSONException) {
            e.reportError()
            e.printStackTrace()
        }
    }
    /**
     * Unlike reportEvent, this path carries no event name and sends only the bubble count.
     */
    fun reportBubbleCount(num: Int) {
        val jsonObject = JSONObject()
         jsonObject.put("bubble", num)
        reportWithSuperProperties(jsonObject)
    }
}
