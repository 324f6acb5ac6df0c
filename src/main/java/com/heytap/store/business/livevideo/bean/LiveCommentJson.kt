/*
 * Holds one live-stream IM comment as nullable string and number fields. Every field starts null
 * and has a private setter, so code outside the class can read these values but cannot change
 * them. @Keep retains the class and its members under code shrinking.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

/*
 * Description: 直播IM 评论解析
 */
@Keep
class LiveCommentJson {
    /**
     * id : 1312312312
     * nickName : abc
     * comment : comment
     * streamId : 1231231
     */
    var id: String? = null
        private set
    var nickName: String? = null
        private set
    var nickNameTextColor: String? = null
        private set
    var comment: String? = null
        private set
    var streamId: String? = null
        private set
    var officialTitle: String? = null
        private set
    var officialTitleTextColor: String? = null
        private set
    var officialTitleBackGroundColor: String? = null
        private set
    /**
     * isReply, vipLevel and blackVip are nullable Ints, so an absent value reads as null rather
     * than 0, and callers must handle null.
     */
    var isReply: Int? = null
        private set
    var replyComment: String? = null
        private set
    var receiverName: String? = null
        private set
    var receiver: String? = null
        private set
    var msgSeq: String? = null
        private set
    var officialName: String? = null
        private set
    var vipLevel: Int? = null
        private set
    var blackVip: Int? = null
        private set

}
