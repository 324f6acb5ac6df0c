/*
 * Encrypts or decrypts the owner entries inside a CommentReplyInfo's json: the top-level owner
 * and, for COMMENT records, the owner of every element of the replies array. Each public method
 * parses json into a JSONObject, rewrites the owner values through CommentCipherProxy, and returns
 * a new CommentReplyInfo that copies the other five fields. Any exception, including a null json,
 * returns the original info instead. Decryption accepts owners that are already plain JSON,
 * because it decrypts only after a parse fails, and writes back an Owner with empty fields when
 * both attempts fail.
 */
package com.heytap.unified.comment.base.common.utils

import com.heytap.unified.comment.base.common.CommentBean.Owner
import com.heytap.unified.comment.base.common.CommentReplyType
import com.heytap.unified.db.bean.CommentReplyInfo
import com.heytap.unified.log_kit.UnifiedLogKit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 评论相关数据 加解密助手
 */
object CommentReplyInfoCipherHelper {
    private const val TAG = "CommentReplyInfoCipherHelper"

    /**
     * 解密 CommentReplyInfo 实体类中的 owner字段
     */
    fun decryptOwnerInCommentReplyInfo(info: CommentReplyInfo): CommentReplyInfo {
        UnifiedLogKit.i(TAG, "decryptCommentReplyInfo")
        return try {
            // Only COMMENT records carry nested replies; for every other type, only the top-level
            // owner is rewritten.
            when(info.type) {
                CommentReplyType.COMMENT.value -> {
                    val ownerJsonStr = JSONObject(info.json!!)
                    val owner = ownerJsonStr.optString("owner")
                    val replies = ownerJsonStr.optString("replies")
                    // optString gives "" when replies is missing, so records without replies skip
                    // the loop. A non-array value makes JSONArray throw, and the whole record
                    // falls back to info.
                    if (replies.isNotEmpty()) {
                        val repliesJsonArray = JSONArray(replies)
                        val repliesJsonArrayEncrypted = JSONArray()
                        val length = repliesJsonArray.length()
                        for (index in 0 until length) {
                            // optString returns an object element as its JSON text and a string
                            // element as it is, so both stored forms parse here.
                            val replyJsonStr = repliesJsonArray.optString(index)
                            val replyJsonStrDecrypted = JSONObject(replyJsonStr)
                            val replyOwner = replyJsonStrDecrypted.optString("owner")
                            replyJsonStrDecrypted.put("owner",parseOwnerFromWithDecrypt(replyOwner).parse2JSONStr())
                            // Each reply is written back as a string, not an object, and the new
                            // array replaces the old one, so after this call the stored form is an
                            // array of JSON strings.
                            repliesJsonArrayEncrypted.put(replyJsonStrDecrypted.toString())
                        }
                        ownerJsonStr.put("replies",repliesJsonArrayEncrypted)
                    }
                    ownerJsonStr.put("owner",parseOwnerFromWithDecrypt(owner).parse2JSONStr())
                    CommentReplyInfo(info.docId, info.id, info.type, info.createTime, info.verifiedType, ownerJsonStr.toString())
                }
                else -> {
                    val ownerJsonStr = JSONObject(info.json!!)
                    val owner = ownerJsonStr.optString("owner")
                    ownerJsonStr.put("owner",parseOwnerFromWithDecrypt(owner).parse2JSONStr())
                    CommentReplyInfo(info.docId, info.id, info.type, info.createTime, info.verifiedType, ownerJsonStr.toString())
                }
            }
        } catch (e: Exception) {
            // Returns the untouched input, so callers always get a record back.
            UnifiedLogKit.e(TAG, "decryptCommentReplyInfo error, error = $e")
            info
        }
    }

    /**
     * 加密 CommentReplyInfo 实体类中的 owner字段
     */
    fun encryptOwnerInCommentReplyInfo(info: CommentReplyInfo): CommentReplyInfo {
        UnifiedLogKit.i(TAG, "encryptCommentReplyInfo")
        return try {
            when(info.type) {
                CommentReplyType.COMMENT.value -> {
                    val ownerJsonStr = JSONObject(info.json!!)
                    val owner = ownerJsonStr.optString("owner")
                    val replies = ownerJsonStr.optString("replies")
                    if (replies.isNotEmpty()) {
                        val repliesJsonArray = JSONArray(replies)
                        val repliesJsonArrayEncrypted = JSONArray()
                        val length = repliesJsonArray.length()
                        for (index in 0 until length) {
                            val replyJsonStr = repliesJsonArray.optString(index)
                            val replyJsonStrDecrypted = JSONObject(replyJsonStr)
                            val replyOwner = replyJsonStrDecrypted.optString("owner")
                            // The reply owner goes through Owner.parseFrom and is stored
                            // re-serialized and encrypted.
                            replyJsonStrDecrypted.put("owner",parseOwner2JsonStrWithEncrypt(Owner.parseFrom(replyOwner)))
                            repliesJsonArrayEncrypted.put(replyJsonStrDecrypted.toString())
                        }
                        ownerJsonStr.put("replies",repliesJsonArrayEncrypted)
                    }
                    ownerJsonStr.put("owner",parseOwner2JsonStrWithEncrypt(Owner.parseFrom(owner)))
                    CommentReplyInfo(info.docId, info.id, info.type, info.createTime, info.verifiedType, ownerJsonStr.toString())
                }
                else -> {
                    val ownerJsonStr = JSONObject(info.json!!)
                    val owner = ownerJsonStr.optString("owner")
                    ownerJsonStr.put("owner",parseOwner2JsonStrWithEncrypt(Owner.parseFrom(owner)))
                    CommentReplyInfo(info.docId, info.id, info.type, info.createTime, info.verifiedType, ownerJsonStr.toString())
                }
            }
        } catch (e: Exception) {
            UnifiedLogKit.e(TAG, "encryptCommentReplyInfo error, error = $e")
            info
        }
    }

    /**
     * 将 Owner 转为 Json 字符串，可选加密
     */
    private fun parseOwner2JsonStrWithEncrypt(owner: Owner, withEncrypt: Boolean = true): String {
        UnifiedLogKit.i(TAG, "parse2JsonStrWithEncrypt, withEncrypt = $withEncrypt")
        val jsonObject = JSONObject()
        jsonObject.put("id", owner.id)
        jsonObject.put("nickname", owner.nickname)
        jsonObject.put("avatarUrl", owner.avatarUrl)
        jsonObject.put("userName", owner.userName)
        val jsonStr = jsonObject.toString()
        // If encryption gives null, the plain JSON is stored instead, so a record may mix
        // encrypted and plain owners; the decrypt path accepts both.
        return if (withEncrypt) CommentCipherProxy.encrypt(jsonStr) ?: jsonStr else jsonStr
    }

    /**
     * 解析 Owner Json 字符串，解析失败时可尝试解密后再解析
     */
    private fun parseOwnerFromWithDecrypt(ownerJson: String, withDecrypt: Boolean = true): Owner {
        UnifiedLogKit.i(TAG, "parseFromWithDecrypt, withDecrypt = $withDecrypt")
        return try {
            // Plain JSON parses on the first try. A Base64 ciphertext cannot start with a brace,
            // so JSONObject throws and the decrypt branch runs.
            realParseFrom(ownerJson)
        } catch (jsonException: JSONException) {
            UnifiedLogKit.e(TAG, "parse ownerJson error, error = $jsonException")
            if (withDecrypt) {
                UnifiedLogKit.e(TAG, "attempt to decrypt json")
                val decryptedJsonStr = CommentCipherProxy.decrypt(ownerJson)
                // Null comes back for an empty ownerJson: "" fails to parse, decodes to no bytes,
                // and every later step passes the null on, ending in an Owner with four empty
                // fields.
                if (decryptedJsonStr == null) {
                    UnifiedLogKit.e(TAG, "decrypt Json error, error = $jsonException")
                    return Owner("", "", "", "")
                }
                try {
                    realParseFrom(decryptedJsonStr)
                } catch (decryptedJsonException: JSONException) {
                    UnifiedLogKit.e(TAG, "parse decryptedJson error, error = $decryptedJsonException")
                    // A wrong key or a tag mismatch makes the cipher return its input bytes, which
                    // decode to non-JSON text and end up here.
                    Owner("", "", "", "")
                }
            } else {
                Owner("", "", "", "")
            }
        }
    }

    @Throws(JSONException::class)
    private fun realParseFrom(json: String): Owner {
        // Only the JSONObject constructor can throw; optString fills missing keys with "".
        val jsonObject = JSONObject(json)
        val id = jsonObject.optString("id")
        val nickname = jsonObject.optString("nickname")
        val avatarUrl = jsonObject.optString("avatarUrl")
        val userName = jsonObject.optString("userName")
        return Owner(id, nickname, avatarUrl, userName)
    }
}
