/*
 * Sends analytics events. trackElementClick packs eight string fields into a SensorsBean under
 * fixed keys and sends it as ELEMENT_CLICK through trackEvent.
 */
package com.heytap.store.business.upgrade.impl.util

import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.track.EventData

const val PAGE_VIEW_SCREEN = "PageViewScreen"

const val ELEMENT_CLICK = "ElementClick"

fun trackElementClick(
    page_id: String, page_name: String,
    module_id: String, position_id: String,
    element_id: String, element_name: String,
    button_status: String, app_version: String
) {
    val sensorsBean = SensorsBean()
    sensorsBean.setValue("page_id", page_id)
    sensorsBean.setValue("page_name", page_name)
    sensorsBean.setValue("module_id", module_id)
    sensorsBean.setValue("position_id", position_id)
    sensorsBean.setValue("element_id", element_id)
    sensorsBean.setValue("element_name", element_name)
    sensorsBean.setValue("button_status", button_status)
    sensorsBean.setValue("app_version", app_version)
    trackEvent(sensorsBean, ELEMENT_CLICK)
}

fun trackEvent(bean: SensorsBean, key: String) {
    val data = EventData<Any>()
    data.value = bean.jsonObject
    // The bean's JSON is wrapped in EventData. If getTrackProxy(0) returns null, the event is
    // silently dropped.
    HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent(key, data)
}
