/*
 * Builds analytics property sets with page, module, position and element fields plus optional
 * extra pairs, and reports them as click, exposure or page-view events through track proxy 0 of
 * HTStoreFacade. Each event function fills a SensorsBean and sends its JSON form; an exposure with
 * a view is attached to that view through ExposureUtil rather than sent at once. The
 * message-center wrappers fix the page id and page name and derive the element id before
 * delegating.
 */
package com.heytap.store.message.utils

import android.view.View
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.message.const_.SensorsBean
import com.heytap.store.platform.track.EventData

fun trackElementClick(
    pageId: String = "",
    pageName: String = "",
    moduleId: String = "",
    module: String,
    positionId: String,
    elementId: String,
    elementName: String,
    others: List<Pair<String, String>>? = null
) {
    val sensorsBean = SensorsBean()
    sensorsBean.setValue("page_id", pageId)
    sensorsBean.setValue("page_name", pageName)
    sensorsBean.setValue("module", module)
    sensorsBean.setValue("module_id", moduleId)
    sensorsBean.setValue("position_id", positionId)
    sensorsBean.setValue("element_id", elementId)
    sensorsBean.setValue("element_name", elementName)
    // Extra pairs are set after the fixed fields, in list order.
    if (others != null && others.isNotEmpty()) {
        for (info in others) {
            sensorsBean.setValue(info.first, info.second)
        }
    }

    EventData<Any>().run {
        value = sensorsBean.jsonObject
        // If no proxy is returned, the safe call skips tracking and the event is not reported.
        HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent("ElementClick", this)
    }
}

fun trackElementExposure(
    view: View? = null,
    pageId: String = "",
    pageName: String = "",
    moduleId: String = "",
    module: String,
    positionId: String,
    elementId: String,
    elementName: String,
    others: List<Pair<String, String>>? = null
) {
    val sensorsBean = SensorsBean()
    sensorsBean.setValue("page_id", pageId)
    sensorsBean.setValue("page_name", pageName)
    sensorsBean.setValue("module", module)
    sensorsBean.setValue("module_id", moduleId)
    sensorsBean.setValue("position_id", positionId)
    sensorsBean.setValue("element_id", elementId)
    sensorsBean.setValue("element_name", elementName)
    if (others != null && others.isNotEmpty()) {
        for (info in others) {
            sensorsBean.setValue(info.first, info.second)
        }
    }

    // Without a view the exposure is reported immediately; with one, ExposureUtil receives the
    // view and the exposure and decides when to report.
    if (view == null) {
        EventData<Any>().run {
            value = sensorsBean.jsonObject
            HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent("ElementExposure", this)
        }
    } else {
        val exposure = Exposure("ElementExposure", sensorsBean.jsonObject)
        ExposureUtil.attachExposure(view, exposure)
    }
}

/**
 * Pads single digits to two characters: 7 gives "07", while 12 stays "12".
 */
fun formatPosition(position: Int): String {
    return if (position < 10) "0$position" else "" + position
}

fun trackMessageCenterClick(
    moduleId: String = "",
    module: String,
    positionId: String,
    elementName: String,
    others: List<Pair<String, String>>? = null
) {
    // The element id is the page id followed by module and position, e.g. module "02" and position
    // "05" give "1130205".
    val elementId = ("113") + moduleId + positionId
    trackElementClick(
        "113",
        "消息中心页",
        moduleId,
        module,
        positionId,
        elementId,
        elementName,
        others
    )
}

fun trackMessageCenterExposure(
    view: View? = null,
    moduleId: String = "",
    module: String,
    positionId: String,
    elementName: String,
    others: List<Pair<String, String>>? = null
) {
    // Built the same way as in trackMessageCenterClick, so a click and an exposure of one element
    // share an id.
    val elementId =("113") + moduleId + positionId
    trackElementExposure(
        view,
        "113",
        "消息中心页",
        moduleId,
        module,
        positionId,
        elementId,
        elementName,
        others
    )
}

/**
 * Sends only page fields and extras, with no module or element fields.
 */
fun trackPageView(
    pageId: String = "",
    pageName: String = "",
    others: List<Pair<String, String>>? = null
) {
    val sensorsBean = SensorsBean()
    sensorsBean.setValue("page_id", pageId)
    sensorsBean.setValue("page_name", pageName)
    if (others != null && others.isNotEmpty()) {
        for (info in others) {
            sensorsBean.setValue(info.first, info.second)
        }
    }

    EventData<Any>().run {
        value = sensorsBean.jsonObject
        HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent("PageViewScreen", this)
    }
}
