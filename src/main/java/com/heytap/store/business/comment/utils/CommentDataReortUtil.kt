/*
 * Builds analytics event payloads from string and number parameters and sends them through the
 * facade's track proxy. Each report function fills a fresh SensorsBean with fixed keys, wraps its
 * jsonObject in an EventData, and passes it to the proxy at index 0 under the event name. If that
 * proxy is null, the event is dropped without error. buildEventJson produces the same payload as
 * the click report but returns it instead of sending it, and formatPosition zero-pads small
 * position numbers.
 */
package com.heytap.store.business.comment.utils

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.consts.SensorsBean
import com.heytap.store.platform.track.EventData
import org.json.JSONObject

/**
 * The SKU id goes under "product_ID" and the SPU id under "product_ID_SPU". The position is stored
 * exactly as given, so callers pass a one-based value.
 */
fun reportElementExposure(
    pageId: String,
    pageName: String,
    productIdSpu: String,
    productIdSku: String,
    moduleTabName: String,
    elementName: String,
    positionOneBased: Int,
    evaluateId: String,
    evaluateTag: String
 ) {
    val sensorsBean = SensorsBean().apply {
        setValue("page_id", pageId)
        setValue("page_name", pageName)
        setValue("product_ID_SPU", productIdSpu)
        setValue("product_ID", productIdSku)
        setValue("module", moduleTabName)
        setValue("element_name", elementName)
        // This is the only key here set from an Int rather than a String.
        setValue("position", positionOneBased)
        setValue("evaluate_id", evaluateId)
        setValue("evaluate_tag", evaluateTag)
    }
    val eventData = EventData<JSONObject>()
    eventData.value = sensorsBean.jsonObject
    // The safe call means that when no proxy is returned at index 0, nothing is tracked and no
    // exception is raised.
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("ElementExposure", eventData)
}

/**
 * This takes the same keys as buildEventJson, but extra pairs may be null or carry null values,
 * and the payload is sent as "ElementClick".
 */
fun reportElementClick(
    pageId: String = "",
    pageName: String = "",
    moduleId: String = "",
    module: String,
    positionId: String,
    elementId: String,
    elementName: String,
    others: List<Pair<String, String?>?>? = null
) {
    val sensorsBean = SensorsBean().apply {
        setValue("page_id", pageId)
        setValue("page_name", pageName)
        setValue("module", module)
        setValue("module_id", moduleId)
        setValue("position_id", positionId)
        setValue("element_id", elementId)
        setValue("element_name", elementName)
        // Extra pairs are set after the fixed keys, in list order; a null or empty list adds
        // nothing, and a null entry is skipped.
        others?.takeIf { it.isNotEmpty() }?.forEach { pair ->
            pair?.let { setValue(it.first, it.second) }
        }
    }
    val eventData = EventData<JSONObject>()
    eventData.value = sensorsBean.jsonObject
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("ElementClick", eventData)
}

/**
 * The fields and their order match reportElementClick, but extra pairs cannot be null here. The
 * caller gets the JSONObject and decides how to send it.
 */
fun buildEventJson(
    pageId: String = "",
    pageName: String = "",
    moduleId: String = "",
    module: String,
    positionId: String,
    elementId: String,
    elementName: String,
    others: List<Pair<String, String>>? = null
): JSONObject {
    val sensorsBean = SensorsBean().apply {
        setValue("page_id", pageId)
        setValue("page_name", pageName)
        setValue("module", module)
        setValue("module_id", moduleId)
        setValue("position_id", positionId)
        setValue("element_id", elementId)
        setValue("element_name", elementName)
        others?.takeIf { it.isNotEmpty() }?.forEach {
            setValue(it.first, it.second)
        }
    }
    return sensorsBean.jsonObject
}

/**
 * Every value below 10, negatives included, gets a "0" prefix, so 7 gives "07" and 12 gives "12".
 */
fun formatPosition(position: Int): String {
    return if (position < 10) {
        "0$position"
    } else "$position"
}

/** The same padding, called on the position itself: 7.formatPosition() gives "07". */
@JvmName("formatPositionOf")
fun Int.formatPosition(): String = formatPosition(this)

/**
 * Only the two page keys and any extras are sent, under the "PageViewScreen" event.
 */
fun reportPageView(
    pageId: String = "",
    pageName: String = "",
    others: List<Pair<String, String>>? = null
) {
    val sensorsBean = SensorsBean().apply {
        setValue("page_id", pageId)
        setValue("page_name", pageName)
        others?.takeIf { it.isNotEmpty() }?.forEach {
            setValue(it.first, it.second)
        }
    }
    val eventData = EventData<JSONObject>()
    eventData.value = sensorsBean.jsonObject
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("PageViewScreen", eventData)
}
