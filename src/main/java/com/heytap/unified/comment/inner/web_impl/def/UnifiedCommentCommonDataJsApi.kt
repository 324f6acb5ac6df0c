/*
 * Takes common comment data from the page as a plain JSON object, not an array. It posts the
 * comment count and the more-comments URL together in one UnifiedDataBundle, under
 * event_comment_common_data, on the bus group named by mPrivateBusKey. Unlike the other bridge
 * classes, it does not extend BaseJSInterface and fills the data bundle directly.
 */
package com.heytap.unified.comment.inner.web_impl.def

import com.heytap.unified.comment.base.common.jsapi.IUnifiedCommentCommonDataJSInterface
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import org.json.JSONObject

/**
 * @Description: 用来接收H5发送过来的数据
 */
open class UnifiedCommentCommonDataJsApi : IUnifiedCommentCommonDataJSInterface {
    companion object {
        const val LOG_TAG = "UnifiedCommentCommonDataJsApi"
    }

    override var mPrivateBusKey: String = ""

    override fun getInterfaceId(): String {
        return "SDKCommentCommon"
    }

    override fun pubArticleInfo(json: String?) {
        // Null or empty input posts nothing.
        if (json.isNullOrEmpty()) {
            return
        }

        try {
            // 解析H5发送过来的data
            val params = JSONObject(json)
            // A missing or non-numeric comment_count becomes -1 and a missing URL becomes an empty
            // string, so listeners still get an event. Only text that is not a JSON object is
            // dropped, through the catch below.
            val commentCount = params.optInt("comment_count", -1)
            val commentMoreUrl = params.optString("comment_more_url")
            val data = UnifiedLiveDataBus.getInstance()
                .getGroupLiveData(mPrivateBusKey, "event_comment_common_data")
            val dataBundle = UnifiedDataBundle.obtain().apply {
                put("key_comment_common_comment_count", commentCount)
                put("key_comment_more_url", commentMoreUrl)
            }
            data.postValue(dataBundle);
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(LOG_TAG, "pubArticleInfo: error = ${e.message}")
        }
    }

}
