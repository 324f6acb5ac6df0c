/*
 * User profile fields, where Gson fills nickName from the JSON key nick_name.
 */
package com.heytap.oppo_market_comment_impl.bean

import com.google.gson.annotations.SerializedName

class MarketCommentUser {
    var uid = ""

    @SerializedName("nick_name")
    var nickName = ""
    var avatar = ""
    var token = ""
    var feedSession = ""
}
