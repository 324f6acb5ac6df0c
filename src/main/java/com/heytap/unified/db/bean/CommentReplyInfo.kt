/*
 * Open value holder for one cached comment or reply; its payload stays a raw json string, and
 * toString prints it in full.
 */
package com.heytap.unified.db.bean

/**
 * 评论/回复本地缓存
 */
open class CommentReplyInfo(
    open val docId: String,
    open val id: String,
    open val type: String,
    open val createTime: Long,
    open val verifiedType: String,
    open val json: String
) {

    override fun toString(): String {
        return "docId: $docId, id: $id, type: $type, createTime: $createTime, verifiedType: $verifiedType, json: $json"
    }
}
