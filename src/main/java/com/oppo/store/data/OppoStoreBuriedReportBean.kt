/*
 * Holds one report event: a type string that defaults to empty, plus two optional JSON objects.
 */
package com.oppo.store.data

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
class OppoStoreBuriedReportBean {
    var eventType: String = ""
    var commonValues: JsonObject? = null
    var specialValues: JsonObject? = null
}
