/*
 * Drops or trims tracked events using remote black-list rules keyed by event group and id.
 * filterBlackList fetches the app's rule map for filterEventByBlackList, which finds the event's
 * rule and asks isBlockedByBlackList for a verdict. That method either reports a block, or strips
 * the listed fields from the event JSON through removeBlackListedFields and keeps the event. A
 * null result means the event is dropped; otherwise the same, possibly edited, TrackBean is
 * returned.
 */
package com.oplus.nearx.track.internal.record

import android.text.TextUtils
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger
import org.json.JSONException
import org.json.JSONObject

object BlackEventRuleService {

    /**
     * Read from PhoneMsgUtil on first use and cached; it is read again on each call while it is
     * still empty.
     */
    private var cachedOperation: String = ""

    /**
     * event黑名单:黑名单存在,且value与常量相同,取消上传
     */
    private fun isBlockedByBlackList(
        appId: Long,
        eventRule: EventBlackEntity,
        operation: String,
        trackBean: TrackBean
    ): Boolean {
        // Returns true, blocking the whole event, only when the rule names no fields and either
        // has no operation list or has one that contains the current operation. When the rule
        // applies and names fields, those fields are removed and false is returned. For example,
        // list "[op1]", operation "op1" and an empty blackKey give true. A JSONException also
        // yields false.
        return try {
            val blackKey = eventRule.blackKey.trim()
            val hasBlackKey = blackKey.isNotEmpty() && !TextUtils.equals(blackKey, "[]")

            if (!eventRule.operationBlackList.isNullOrEmpty() &&
                !TextUtils.equals(eventRule.operationBlackList.trim(), "[]")
            ) {
                logger.logMessage(
                    "DataFilterBlackList",
                    "appId=[$appId] EventFilter: " +
                            "is contains operation = [" + eventRule.operationBlackList.contains(operation) + "]"
                )
                // contains is a substring test on the raw list text, so an empty operation is
                // excluded explicitly.
                val isContainsOperation =
                    !operation.isNullOrEmpty() && eventRule.operationBlackList.contains(operation)
                if (isContainsOperation) {
                    if (hasBlackKey) {
                        removeBlackListedFields(blackKey, trackBean)
                        return false
                    }
                } else {
                    return false
                }
            } else {
                if (hasBlackKey) {
                    removeBlackListedFields(blackKey, trackBean)
                    return false
                }
            }

            return true
        } catch (e: JSONException) {
            logger.logFailure(
                "DataFilterBlackList", "appId=[$appId] EventFilter: generate cacheEventRuleMap error=[${
                    e.getStackMsg()
                }]"
            )
            false
        }
    }

    private fun removeBlackListedFields(blackKey: String, trackBean: TrackBean) {
        var blackKeyTemp = blackKey

        if (TextUtils.equals("[", blackKeyTemp[0].toString()) && TextUtils.equals(
                "]",
                blackKeyTemp[blackKeyTemp.length - 1].toString()
            )
        ) {
            // Strips one surrounding bracket pair, so "[a,b]" becomes "a,b", which then splits
            // into the keys "a" and "b".
            blackKeyTemp = blackKeyTemp.trim().substring(1, blackKeyTemp.length - 1)
        }
        if (blackKeyTemp.isEmpty()) {
            return
        }
        val split = blackKeyTemp.split(",")
        for (key in split) {
            try {
                // The JSON is parsed again for each key and written back after every removal; a
                // key that fails is skipped without stopping the others.
                val eventJson = JSONObject(trackBean.event_info)
                if (eventJson.has(key)) {
                    eventJson.remove(key)
                    trackBean.event_info = eventJson.toString()
                }
            } catch (ignored: Exception) {
            }
        }
    }

    fun filterBlackList(trackBean: TrackBean, appId: Long): TrackBean? {
        val filterMap = TrackApi.getInstance(appId).getRemoteConfig().getEventBlackRules()
        return filterEventByBlackList(appId, trackBean, filterMap)
    }

    /**
     * event黑名单:黑名单存在,且value与常量相同,取消上传
     */
    fun filterEventByBlackList(
        appId: Long,
        trackBean: TrackBean,
        filterMap: Map<String, EventBlackEntity>,
    ): TrackBean? {
        if (cachedOperation.isNullOrEmpty()) {
            cachedOperation = PhoneMsgUtil.getOperation()
        }

        // The lookup key is the group, "_" and the id; an event with no rule passes unchanged.
        val eventRule = filterMap[trackBean.event_group + "_" + trackBean.event_id] ?: return trackBean

        if (isBlockedByBlackList(appId, eventRule, cachedOperation, trackBean)) {
            logger.logMessage(
                "DataFilterBlackList",
                "appId=[$appId] EventFilter: blackList is open , [eventType=${trackBean.event_group}]_[eventId=${trackBean.event_id}] is in the whiteList range,can't upload"
            )
            return null
        }
        return trackBean
    }
}
