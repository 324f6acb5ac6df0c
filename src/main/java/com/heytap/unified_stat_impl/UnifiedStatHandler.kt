/*
 * Turns statistics events into uploads: handleStatEvent instantiates the event class, fills its
 * provider's params with the latest base data and login info, escapes topic values, then picks
 * category, event name and type number for a new UnifiedStatUploader. The BaseParam comes from
 * LiveData observed in init, so it stays a default empty object until the first emission.
 */
package com.heytap.unified_stat_impl

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.UnifiedLoginProxy
import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unified.statistic.UnifiedStatKey
import com.heytap.unified.statistic.events.CommentStatEvent
import com.heytap.unified.statistic.events.TopicStatEvent
import com.heytap.unifiedstatistic.AbstractUnifiedStatHandler
import com.heytap.unifiedstatistic.IUnifiedEventDataProvider
import com.heytap.unifiedstatistic.IUnifiedStatUploader
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedStatEvent

class UnifiedStatHandler(val context: Context, lifecycleOwner: LifecycleOwner, paramLiveData: MutableLiveData<BaseParam>) :
    AbstractUnifiedStatHandler() {

    private var baseParam: BaseParam = BaseParam()
    private val TAG = "UnifiedStatHandler"

    init {
        this.lifecycleOwner = lifecycleOwner
        paramLiveData.observe(lifecycleOwner, object : Observer<BaseParam> {
            override fun onChanged(value: BaseParam) {
                baseParam = value
            }
        })
    }

    /**
     * Only keys listed in UnifiedStatKey.topicKeys are rewritten; other values pass unchanged.
     */
    private fun sanitizeValues(params: HashMap<String, String>) {
        val keys = UnifiedStatKey.topicKeys
        for (key in keys) {
            if (params.containsKey(key)) {
                val value: String = params[key] ?: ""
                params[key] = sanitizeValue(value)
            }
        }
    }

    /**
     * Newlines and tabs become spaces and commas become %2C, so "a,b\nc" turns into "a%2Cb c".
     */
    private fun sanitizeValue(value: String): String {
        return if (value.isEmpty()) "" else value.replace('\n', ' ').replace('\t', ' ')
            .replace(",", "%2C")
    }

    private fun addUserInfo(params: HashMap<String, String>) {
        var login = UnifiedLoginProxy.getLogin()
        // Stores the login time as buuid, the uid as uuid and the login token under userName.
        params["buuid"] = login.getLoginTime().toString()
        params["uuid"] = login.getUid()
        params["userName"] = login.getToken()
        params["userState"] = if (login.isLoggedIn()) "1" else "0"
        params["commentSdkVersion"] = "2.0.1"

        // An openSource already set by the provider is kept; otherwise the topic open source from
        // base data, or an empty string, is used.
        if (!params.containsKey("openSource")) {
            val statBaseData = baseParam.statBaseData
            val openSource = statBaseData?.topicOpenSource ?: ""
            params["openSource"] = openSource
        }
    }

    private fun uploadEvent(category: String, name: String, params: HashMap<String, String>, eventId: Int) {
        uploader.upload(context, eventId, category, name, params)
    }

    override fun <T : UnifiedStatEvent> handleStatEvent(eventType: Class<T>, data: UnifiedDataBundle) {
        try {
            // Needs a public no-argument constructor; any exception here or below is logged and
            // nothing is uploaded.
            val event = eventType.newInstance() as UnifiedStatEvent
            val paramsProvider: IUnifiedEventDataProvider = event.getEventDataProvider()
            if (paramsProvider is AbstractEventDataProvider) {
                val statBaseData = baseParam.statBaseData
                if (statBaseData != null) {
                    paramsProvider.setBaseData(statBaseData)
                }
            }
            // A provider map that is not a HashMap throws here and ends in the catch.
            val paramsMap = paramsProvider.getParams(data) as HashMap<String, String>
            addUserInfo(paramsMap)
            sanitizeValues(paramsMap)
            if (eventType === CommentStatEvent::class.java || eventType === TopicStatEvent::class.java) {
                // Category and event name come from the params and are removed before upload; a
                // missing key becomes the text "null".
                val category = paramsMap["category"].toString()
                val eventId = paramsMap["eventId"].toString()
                paramsMap.remove("category")
                paramsMap.remove("eventId")
                // Comment events upload with 105100, topic events with 108001.
                val eventType = if (eventType === CommentStatEvent::class.java)
                    105100
                else
                    108001
                uploadEvent(category, eventId, paramsMap, eventType)

            } else {
                // Other events choose by provider kind, topic providers 108001 and all others
                // 105100, taking category and name from the provider.
                val commentEventType = if (paramsProvider is AbstractTopicEventDataProvider)
                    108001
                else
                    105100
                uploadEvent(paramsProvider.getCategory(), paramsProvider.getEventId(), paramsMap, commentEventType)
            }

        } catch (e: Exception) {
            UnifiedLogKit.logError(TAG, e.message ?: "")
        }
        // Sits after the try, so it is logged even when the upload failed.
        UnifiedLogKit.logInfo(TAG, "onStatEvent: eventType:" + eventType)
    }

    /**
     * Each access builds a new uploader bound to this handler's context.
     */
    override val uploader: IUnifiedStatUploader
        get() = UnifiedStatUploader(context)
}
