/*
 * Receives statistics calls from page script, exposed as "SDKBrowserStat", and posts them as named
 * stat events on the bus keyed by mPrivateBusKey. The page passes a JSON array of eventId,
 * category and optional params, and the array may itself arrive wrapped as a string in the first
 * element. Each params key is copied into the bundle as a string. A bundle that ends up with a
 * "module" key is posted as TopicStatEvent, and any other bundle as CommentStatEvent.
 */
package com.heytap.unified.comment.inner.web_impl.def

import android.view.View
import android.webkit.JavascriptInterface
import com.heytap.unified.comment.base.common.jsapi.IUnifiedStatJsInterface
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.statistic.events.CommentStatEvent
import com.heytap.unified.statistic.events.TopicStatEvent
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedStatEventManager
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

open class UnifiedCommonStatJsApi : IUnifiedStatJsInterface {

    companion object {
        val TAG = "UnifiedCommonStatJsApi"
    }

    override var mPrivateBusKey: String = ""

    override fun getInterfaceId(): String = "SDKBrowserStat"

    override fun initPrivateBusKeyByFragmentViewTag(view: View) {
        super<IUnifiedStatJsInterface>.initPrivateBusKeyByFragmentViewTag(view)
    }

    private fun isJsonArray(json: String): Boolean {
        // Unquoted words come back as strings and so give false, but an empty string makes
        // nextValue throw, and commonStat's catch logs that.
        return JSONTokener(json).nextValue() is JSONArray
    }

    @JavascriptInterface
    override fun commonStat(json: String?) {
        UnifiedLogKit.instance.logDebug(TAG, "commonStat: json = $json")
        if (json.isNullOrEmpty()) {
            return
        }

        try {
            // For example, ["click","comment","{\"a\":1}"] is read as it stands.
            // ["[\"click\",\"comment\"]"] has an array string in slot 0 and is parsed again into
            // the inner array.
            var contentArray = JSONArray(json)
            val formatContent = contentArray.optString(0)
            if (isJsonArray(formatContent)) {
                contentArray = JSONArray(formatContent)
            }
            val eventId = contentArray.optString(0)
            val category = contentArray.optString(1)
            val params = contentArray.optString(2)
            //静态方式生成UnifiedDataBundle
            val dataBundle = UnifiedDataBundle.PROVIDER.obtain().apply {
                put("category", category)
                put("eventId", eventId)
            }

            // Params are skipped when they are missing (optString gives "") or are the literal
            // two-character quote pair. Either way the event goes out as CommentStatEvent, since
            // the bundle has no module key.
            if (params.isNullOrEmpty() || params == "\"\"") {
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    CommentStatEvent::class.java,
                    dataBundle
                )
            } else {
                // JSONObject throws if params is not an object, and the catch then drops the
                // event. optString flattens nested values to their JSON text. A params key named
                // "category" or "eventId" overwrites the value put above.
                val jo = JSONObject(params)
                val keys = jo.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jo.optString(key)
                    dataBundle.put(key, value)
                }

                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    when {
                        // For example, params {"module":"topic"} selects TopicStatEvent.
                        dataBundle.extras?.containsKey("module") == true -> TopicStatEvent::class.java
                        else -> CommentStatEvent::class.java
                    },
                    dataBundle
                )
            }
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(TAG, "commonStat: error = ${e.message}")
        }
    }
}
