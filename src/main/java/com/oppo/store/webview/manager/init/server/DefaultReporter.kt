/*
 * An IReporter whose report ignores both the event name and the JSON.
 */
package com.oppo.store.webview.manager.init.server

import org.json.JSONObject

class DefaultReporter : IReporter {
    override fun report(eventName: String, eventJson: JSONObject) {

    }
}
