/*
 * Mutable notice holder pairing a NoticeType with a MessageType; every field defaults to null, so
 * NoticeInfo() is valid.
 */
package com.heytap.store.business.livevideo.bean

data class NoticeInfo(
    var noticeType: NoticeType? = null,
    var messageType: MessageType? = null,
    var message: String? = null,
    var failed: Boolean? = null,
    var leftMillis:Long? =null,
    var showMobileDesc: Boolean? = null,
){
}
