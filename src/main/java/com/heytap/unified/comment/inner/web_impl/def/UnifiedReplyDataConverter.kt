/*
 * Converts a single reply's JSON between the web page's shape and the Android side's shape,
 * changing only the parent fields. Toward Android it copies the reply's parentId onto the nested
 * parent reply. From Android it fills parentId and parentOwnerNickname from the nested parent.
 * Failures are logged and give null. The constructor is private, so instances come only from
 * Factory.
 */
package com.heytap.unified.comment.inner.web_impl.def

import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.web.ICommentReplyDataConverter
import com.heytap.unified.log_kit.UnifiedLogKit

class UnifiedReplyDataConverter private constructor() : ICommentReplyDataConverter<String> {

    companion object {
        private const val TAG = "UnifiedReplyDataConverter"
    }

    override fun convertToAndroid(reply: String): String? {
        return try {
            // For example, a reply with parentId "42" and a parentReply ends with parentReply.id
            // set to "42". An empty or missing parentId, or no parentReply, leaves the JSON as
            // parsed.
            CommentBean.Reply.parseFrom(reply)?.apply {
                // the parent takes the id carried by this reply
                parentReply?.let { parent ->
                    parentId?.takeIf { it.isNotEmpty() }?.let { parent.id = it }
                }
            }?.parse2JSONStr()
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(
                TAG,
                "convertToAndroid: parse data error: ${e.message}"
            )
            null
        }
    }

    override fun convertFromAndroid(data: String): String? {
        return try {
            CommentBean.Reply.parseFrom(data)?.apply {
                // Without a parentReply, both fields keep their parsed values. With one, a missing
                // id or nickname becomes "" rather than null.
                parentReply?.let { parent ->
                    parentId = parent.id ?: ""
                    parentOwnerNickname = parent.owner?.nickname ?: ""
                }
            }?.parse2JSONStr()
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(
                TAG,
                "convertFromAndroid: parse data error: ${e.message}"
            )
            null
        }
    }

    class Factory : ICommentReplyDataConverter.ICommentReplyDataConverterFactory<String> {
        override fun create(): ICommentReplyDataConverter<String> {
            return UnifiedReplyDataConverter()
        }
    }
}
