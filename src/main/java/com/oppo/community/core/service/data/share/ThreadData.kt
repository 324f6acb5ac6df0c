/*
 * Serializable summary of a post to share; every field defaults to zero, false or empty, never
 * null.
 */
package com.oppo.community.core.service.data.share

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ThreadData: Serializable {
    var tid: Long = 0
    var isVoteOrPk: Boolean = false//是否是PK或者是投票
    var avatar: String = ""
    var nickname: String = ""
    var cover: String = ""
    var desc: String = ""
    var type: Int = 0
    var appendTxt: String= ""
}
