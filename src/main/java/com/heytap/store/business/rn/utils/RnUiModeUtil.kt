/*
 * Broadcasts the current UI mode to React Native as a "colorStyleChange" event over RxBus under
 * the "postEvent" name. The payload nests data, then data again, then colorStyle, and carries the
 * caller's root view tag as "rootTag".
 */
package com.heytap.store.business.rn.utils

import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.tools.LogUtils
import org.json.JSONObject

object RnUiModeUtil {

    private val TAG: String = "RnUiModeUtil"

    /**
     * 将UI变化统一发送给RN
     */
    fun postColorStyleChange(rootViewTag: Int) {
        val uiMode = RnUtils.getUiMode()
        LogUtils.log(TAG, "onConfigChange uiMode: $uiMode")
        // Failures while building or posting the payload are logged and not rethrown.
        try {
            val jsonObject = JSONObject()
            jsonObject.apply {
                val data = JSONObject().apply {
                    val rnData = JSONObject().apply {
                        put("colorStyle", uiMode)
                    }
                    put("eventId", "colorStyleChange")
                    put("rootTag", rootViewTag)
                    put("data", rnData)
                }
                put("data", data)
            }
            LogUtils.log(TAG, "onConfigChange: $jsonObject")
            RxBus.get().post(RxBus.Event("postEvent", jsonObject))
        } catch (e: Exception) {
            e.printStackTrace();
            LogUtils.log(TAG, "onConfigChange Exception: $e")
        }
    }
}
