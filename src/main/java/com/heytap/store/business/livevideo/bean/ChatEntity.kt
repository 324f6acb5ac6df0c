/*
 * Holds one live chat message with default styling for official messages. Equality and hashing use
 * only type, raw sender name and content, so messages that differ only in other fields count as
 * equal.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
class ChatEntity {
    private var grpSendName: String? = null

    var msgSeq: String? = null

    var content: String? = null
    var nickNameTextColor: String = "#ffffff"
    var officialName: String = "福利官"
    var officialTitle: String = "官方小助手"
    var officialTitleBackGroundColor: String = "#007Bff"
    var officialTitleTextColor: String = "#FFFFFF"

    var blackVip = 0
    var vipLevel = 0
    var isReply: Int? = null

    var type = 0
    /**
     * This wraps the private grpSendName and reads null as an empty string. equals still compares
     * the raw value, so an unset sender and an empty one are unequal.
     */
    var senderName: String
        get() = grpSendName ?: ""
        set(senderName) {
            grpSendName = senderName
        }
    var receiverName:String = ""
    var receiver: String? = ""
    var isAnnounce = false
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is ChatEntity){
            return false
        }
        if(type != other.type){
            return false
        }
        if(grpSendName != other.grpSendName){
            return false
        }
        if(content != other.content){
            return false
        }
        return true
    }

    /**
     * This combines the same three fields as equals, so equal messages hash alike in sets and
     * maps.
     */
    override fun hashCode(): Int {
        var result = grpSendName?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + type
        return result
    }
}
