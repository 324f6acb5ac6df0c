package com.braratra.offlinepkg.repository.core

import androidx.annotation.Keep
import com.google.gson.Gson
import org.json.JSONObject

/**
 * The server's response envelope: a code, a message and the data.
 */
@Keep
class OfflinePkgCoreResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    fun toJsonObject(): JSONObject = try {
        JSONObject(Gson().toJson(this))
    } catch (e: Exception) {
        JSONObject()
    }
}
