/*
 * Serves as the Gson target for the statistics bridge. Its fields are filled from the request
 * JSON, and statisticsCommon passes them to StatisticsUtil.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import androidx.annotation.Keep
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.oppo.store.ContextGetter

/**
 * 埋点
 */
@Keep
class StatisticsEntity {

    var logTag: String? = null
    var eventId: String? = null
    var logMap: HashMap<String, String>? = null
    var upLoadNow: Boolean = false

    fun statisticsCommon() {
        StatisticsUtil.statistics(ContextGetter.getContext(), logTag, eventId, logMap!!)
    }
}
