/*
 * Converts comment data in both directions between the web page's JSON and the Android-side form.
 * If parsing throws, it logs the error and returns null. One direction parses a single JSON string
 * into a CommentBean and serializes it again. The other parses the json of each stored
 * CommentReplyInfo and serializes the resulting list with Gson. The nested Factory hands out new
 * instances.
 */
package com.heytap.unified.comment.inner.web_impl.def

import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.utils.GsonUtils
import com.heytap.unified.comment.web.ICommentReplyDataConverter
import com.heytap.unified.db.bean.CommentReplyInfo
import com.heytap.unified.log_kit.UnifiedLogKit

class UnifiedCommentDataConverter : ICommentReplyDataConverter<List<CommentReplyInfo>> {

    /**
     * The result is null both when parseFrom returns null and when it throws, so callers cannot
     * tell the two cases apart.
     */
    override fun convertToAndroid(json: String): String? {
        return try {
            CommentBean.parseFrom(json)?.parse2JSONStr()
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(
                TAG,
                "convertToAndroid: parse data error: ${e.message}"
            )
            null
        }
    }

    /**
     * mapNotNull drops entries whose json parses to null, so the output array can be shorter than
     * the input. An empty list serializes to an empty array. Any exception discards the whole list
     * and returns null.
     */
    override fun convertFromAndroid(commentInfos: List<CommentReplyInfo>): String? {
        return try {
            GsonUtils.toJson(commentInfos.mapNotNull { CommentBean.parseFrom(it.json) })
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(
                TAG,
                "convertFromAndroid: parse data error: ${e.message}"
            )
            null
        }
    }

    class Factory : ICommentReplyDataConverter.ICommentReplyDataConverterFactory<List<CommentReplyInfo>> {
        /**
         * Each call returns a new converter, which keeps no state.
         */
        override fun create(): UnifiedCommentDataConverter {
            return UnifiedCommentDataConverter()
        }
    }

    companion object {
        const val TAG = "UnifiedCommentDataConverter"
    }
}
