/*
 * Builds monitoring events for marketing popup decisions and sends them through the store facade's
 * tracking proxy. Each of the three public reporters puts the rule id, scene path and scene value
 * into a nested JSON object. That object goes under c2, with the event name under c1, and the
 * result is handed to reportEvent, the one place that calls the tracker.
 */
package com.heytap.store.business.marketingpopup.impl.report

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.track.EventData
import org.json.JSONObject

/**
 * 营销弹窗打点
 *
 */
object MarketingPopupReportUtil {

    // 打点类型
    private const val monitorEventType = "monitor"
    private const val customMonitorEventType = "custom_monitor"

    // 打点事件名称
    private const val needAlertEventName = "Insert_Mkt_Need_Alert" // 需要弹窗
    private const val notAlertEventName = "Insert_Mkt_Not_Alert" // 不需要弹窗
    private const val hitRuleEventName = "Insert_Mkt_Hit_Rule" // 命中规则

    // 打点自定义字段
    private const val ruleIdKey = "ruleId"
    private const val scenePathKey = "scene_path"
    private const val sceneValueKey = "scene_value"
    private const val reasonKey = "reason"

    /**
     * Every event is sent as group type monitor with sub-type custom_monitor through tracking
     * proxy 0. If no proxy is returned, the safe call skips the send and the event is dropped
     * without an error.
     */
    private fun reportEvent(eventJson: JSONObject) {
        val eventData = EventData<JSONObject>()
        eventData.value = eventJson
        HTStoreFacade.getInstance().getTrackProxy(0)?.trackGroupEvent(
            monitorEventType,
            customMonitorEventType,
            eventData
        )
    }

    /**
     * 上报：命中规则
     */
    fun reportHitRule(ruleId: String, scenePath: String, sceneValue: String) {
        val extra = JSONObject().apply {
            put(ruleIdKey, ruleId)
            put(scenePathKey, scenePath)
            put(sceneValueKey, sceneValue)
        }
        val eventJson = JSONObject().apply {
            put("c1", hitRuleEventName)
            put("c2", extra)
        }
        reportEvent(eventJson)
    }

    /**
     * 上报：需要弹窗
     */
    fun reportNeedAlert(ruleId: String, scenePath: String, sceneValue: String) {
        val extra = JSONObject().apply {
            put(ruleIdKey, ruleId)
            put(scenePathKey, scenePath)
            put(sceneValueKey, sceneValue)
        }
        val eventJson = JSONObject().apply {
            put("c1", needAlertEventName)
            put("c2", extra)
        }
        reportEvent(eventJson)
    }

    /**
     * 上报：不需要弹窗
     */
    fun reportNotAlert(ruleId: String, scenePath: String, sceneValue: String, reason: String) {
        val extra = JSONObject().apply {
            put(ruleIdKey, ruleId)
            put(scenePathKey, scenePath)
            put(sceneValueKey, sceneValue)
            // Only the not-alert event carries this reason field; the other two events share the
            // same three keys.
            put(reasonKey, reason)
        }
        val eventJson = JSONObject().apply {
            put("c1", notAlertEventName)
            put("c2", extra)
        }
        reportEvent(eventJson)
    }
}
