/*
 * Applies remote per-event rules, keyed by event group and id, to decide whether an event may be
 * recorded and how it is uploaded. filterTrackEvent parses a stored item, runs it through
 * filterByRuleMap and filterEventByRule, and reports the verdict as an integer. A passing rule is
 * copied onto the TrackBean by applyEventRule. isRealtimeEvent reads the same map to tell whether
 * an event's rule asks for realtime upload.
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.TrackTypeHelper
import com.oplus.nearx.track.internal.utils.logger

object EventRuleService {
    /**
     * 应用事件规则到TrackBean
     */
    private fun applyEventRule(trackBean: TrackBean, eventRule: EventRuleEntity) {
        trackBean.apply {
            head_switch = eventRule.headSwitch
            track_type = eventRule.trackType
            upload_type = eventRule.uploadType
            data_type = eventRule.dataType
            // Realtime rules leave event_net_type as it was; other rules get Wi-Fi only for "WIFI"
            // and all networks for any other value.
            if (eventRule.uploadType != UploadType.REALTIME.value()) {
                event_net_type = when (eventRule.acceptNetType) {
                    "WIFI" -> EventNetType.NET_TYPE_WIFI
                    else -> EventNetType.NET_TYPE_ALL_NET
                }
            }
        }
    }

    /**
     * Returns 0 when the item cannot be parsed or no rules exist, and -1 when the group or id is
     * empty or the rule filter rejects the event. It returns 1 when the event passes, after
     * copying the rule's data type onto the item.
     */
    fun filterTrackEvent(appId: Long, item: ITrackEvent): Int {
        val trackBean = TrackParseUtil.parseTrackBean(appId, item) ?: return 0

        if (trackBean.event_group.isEmpty() || trackBean.event_id.isEmpty()) {
            return -1
        }

        val filterMap = TrackApi.getInstance(appId).getRemoteConfig().getEventRules()
        if (filterMap.isEmpty()) {
            return 0
        }

        val filterResult = filterByRuleMap(trackBean, appId)
        if (filterResult == null) {
            return -1
        }

        item.dataType = filterResult.data_type
        return 1
    }

    /**
     * event是否是实时上传控制
     * @param eventGroup 事件所属类型
     * @param eventId 事件ID
     * @return true:需要马上上传
     */
    fun isRealtimeEvent(appId: Long, eventGroup: String, eventId: String): Boolean {
        if (appId <= 0 || eventGroup.isBlank() || eventId.isBlank()) {
            return false
        }

        val filterMap: Map<String, EventRuleEntity> =
            TrackApi.getInstance(appId).getRemoteConfig().getEventRules() ?: return false
        if (filterMap.isEmpty()) {
            return false
        }

        // For example, group "a" and id "b" look up "a_b"; an event with no rule is not realtime.
        val eventRule = filterMap[eventGroup + "_" + eventId] ?: return false
        return eventRule.uploadType == UploadType.REALTIME.value()
    }

    /**
     * 查找规则缓存map,过滤event上报
     */
    fun filterByRuleMap(trackBean: TrackBean, appId: Long): TrackBean? {
        val filterMap = TrackApi.getInstance(appId).getRemoteConfig().getEventRules()
        return filterEventByRule(appId, trackBean, filterMap)
    }

    /**
     * 规则map过滤event上报
     */
    fun filterEventByRule(
        appId: Long,
        trackBean: TrackBean,
        filterMap: Map<String, EventRuleEntity>,
    ): TrackBean? {
        // With no rules at all every event passes untouched; with any rules present the map acts
        // as a whitelist, and an unlisted event is rejected.
        if (filterMap.isEmpty()) {
            return trackBean
        }

        val eventRule = filterMap[trackBean.event_group + "_" + trackBean.event_id] ?: run {
            logger.logRecord(
                "TrackRecord",
                "appId=[$appId], result=[success:false, msg:\"event is not on the whitelist\"], data=[$trackBean]"
            )
            return null
        }

         // Track types 2 and 4 pass only if they are enabled in TrackTypeHelper, whose state is
         // refreshed first; all other types pass directly.
         if (eventRule.trackType != 4 && eventRule.trackType != 2) {
            applyEventRule(trackBean, eventRule)
            return trackBean
        }
        TrackTypeHelper.refresh()
        val trackTypeList = TrackTypeHelper.toTrackTypeList(TrackTypeHelper.getEnabledTrackType())
        if (trackTypeList.isEmpty()) {
            logger.logMessage(
                "DataFilterList",
                "appId=[$appId] EventFilter: filterEventInternal() trackTypeList is empty,can not upload"
            )
            return null
        }
        return if (trackTypeList.contains(eventRule.trackType)) {
            applyEventRule(trackBean, eventRule)
            trackBean
        } else {
            logger.logRecord(
                "TrackRecord",
                "appId=[$appId], result=[success:false, msg:\"event is disabled by setTrackTypeEnable\"], data=[$trackBean]"
            )
            null
        }
    }



}
