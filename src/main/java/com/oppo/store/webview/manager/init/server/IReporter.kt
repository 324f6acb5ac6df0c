/*
 * Extension point that takes an event name and its JSON payload for reporting.
 */
package com.oppo.store.webview.manager.init.server

import org.json.JSONObject

/**
 * 数据上报的扩展
 */
interface IReporter {
    fun report(eventName: String, eventJson: JSONObject)
}
