@file:JvmName("LiveCardStatisticsKt")

package com.heytap.store.business.component.utils

import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean

/**
 * Statistics of the live card (OStoreLiveCardView): a click on the card and a successful
 * subscription, each with the live's title, room, stream code and the card's report data.
 */
fun reportLiveCardClick(liveTitle: String?, roomId: String?, streamCode: String?, reportData: String?) {
    StatisticsUtil.sensorsStatistics("LiveCardClick", liveCardBean(liveTitle, roomId, streamCode, reportData))
}

fun reportLiveSubscribe(liveTitle: String?, roomId: String?, streamCode: String?, reportData: String?) {
    StatisticsUtil.sensorsStatistics("LiveSubscribe", liveCardBean(liveTitle, roomId, streamCode, reportData))
}

private fun liveCardBean(liveTitle: String?, roomId: String?, streamCode: String?, reportData: String?) =
    SensorsBean().apply {
        setValue("live_title", liveTitle ?: "")
        setValue("room_id", roomId ?: "")
        setValue("stream_code", streamCode ?: "")
        setValue("module", reportData ?: "")
    }
