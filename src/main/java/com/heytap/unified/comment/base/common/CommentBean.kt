package com.heytap.unified.comment.base.common

import com.heytap.unified.comment.base.common.utils.GsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * One comment of a document, as the comment server sends it and as it is cached (json column of
 * CommentReplyInfo) and handed to web pages (parse2JSONStr).
 *
 * The cached form may hold "owner" as a JSON string (possibly encrypted, see
 * CommentReplyInfoCipherHelper) and "replies" as an array of JSON strings; parseFrom accepts both
 * forms.
 */
class CommentBean(
    var id: String,
    var articleId: String,
    var owner: Owner,
    var content: String,
    var imageList: Array<String?>?,
    /** 1 for a comment built from a server answer, -1 for a placeholder reply target. */
    var type: Int,
    var thumbupCount: Int,
    var isThumbUp: Boolean?,
    var replySize: Int,
    var replies: Array<Reply>?,
    var postAt: Int,
    var updateAt: Int,
    var version: String?,
    var topicList: Array<TopicBean>?,
    var ip: String?,
    /** Every caller in the tree passes 0; nothing reads it back. */
    var extraType: Int = 0,
    /** Every caller in the tree passes 0; nothing reads it back. */
    var extraStatus: Int = 0,
    var commentStatusType: CommentStatusType = CommentStatusType.NORMAL
) {

    fun parse2JSONStr(): String = GsonUtils.toJson(this)

    override fun toString(): String = parse2JSONStr()

    class Owner(
        var id: String?,
        var nickname: String,
        var avatarUrl: String,
        var userName: String = ""
    ) {
        fun parse2JSONStr(): String = GsonUtils.toJson(this)

        companion object {
            /** Missing keys read as empty strings; malformed JSON gives an Owner of empty strings. */
            @JvmStatic
            fun parseFrom(json: String?): Owner {
                return try {
                    val obj = JSONObject(json ?: "")
                    Owner(
                        obj.optString("id"),
                        obj.optString("nickname"),
                        obj.optString("avatarUrl"),
                        obj.optString("userName")
                    )
                } catch (e: Exception) {
                    Owner("", "", "", "")
                }
            }
        }
    }

    class Reply(
        var id: String,
        var articleId: String,
        var commentId: String,
        /** 1 for a reply built from a server answer. */
        var type: Int,
        var owner: Owner,
        var content: String,
        var imageList: Array<String?>?,
        var postAt: Int,
        var updateAt: Int,
        var ip: String?,
        var thumbupCount: Int,
        var isThumbUp: Boolean?,
        var tag: String?,
        /** Id of the reply this one answers, as the web page sends it. */
        var parentId: String?,
        var parentOwnerNickname: String?,
        /** The reply this one answers, or null for a reply to the comment itself. */
        var parentReply: Reply?
    ) {

        fun parse2JSONStr(): String = GsonUtils.toJson(this)

        override fun toString(): String = parse2JSONStr()

        companion object {
            /** Null when the json is null, empty or does not parse. */
            @JvmStatic
            fun parseFrom(json: String?): Reply? {
                if (json.isNullOrEmpty()) return null
                return try {
                    GsonUtils.fromJson(normalizeReply(JSONObject(json)).toString(), Reply::class.java)
                } catch (e: Exception) {
                    null
                }
            }

            internal fun normalizeReply(obj: JSONObject): JSONObject {
                normalizeOwner(obj)
                val parent = obj.opt("parentReply")
                if (parent is String) {
                    if (parent.isEmpty()) obj.remove("parentReply") else obj.put("parentReply", JSONObject(parent))
                }
                (obj.opt("parentReply") as? JSONObject)?.let { normalizeReply(it) }
                return obj
            }
        }
    }

    companion object {
        /** Null when the json is null, empty or does not parse. */
        @JvmStatic
        fun parseFrom(json: String?): CommentBean? {
            if (json.isNullOrEmpty()) return null
            return try {
                val obj = JSONObject(json)
                normalizeOwner(obj)
                val replies = obj.opt("replies")
                if (replies is String && replies.isNotEmpty()) obj.put("replies", JSONArray(replies))
                (obj.opt("replies") as? JSONArray)?.let { array ->
                    val normalized = JSONArray()
                    for (i in 0 until array.length()) {
                        val item = array.opt(i)
                        val reply = if (item is String) JSONObject(item) else item as? JSONObject
                        reply?.let { normalized.put(Reply.normalizeReply(it)) }
                    }
                    obj.put("replies", normalized)
                }
                GsonUtils.fromJson(obj.toString(), CommentBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /** An owner cached as a JSON string becomes an object again; one that does not parse is left out. */
        private fun normalizeOwner(obj: JSONObject) {
            val owner = obj.opt("owner")
            if (owner is String) {
                try {
                    obj.put("owner", JSONObject(owner))
                } catch (e: Exception) {
                    obj.remove("owner")
                }
            }
        }
    }
}
