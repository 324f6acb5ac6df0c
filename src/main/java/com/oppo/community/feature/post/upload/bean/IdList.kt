/*
 * Holds an attachment insertion reply: a status code and message, plus the returned ids.
 */
package com.oppo.community.feature.post.upload.bean

import androidx.annotation.Keep

/**
 * description : 用于插入附件和引用关系
 */

@Keep
class IdList {

    class BaseMessage {
        var code: Int = 0
        var msg: String = ""
    }

    var message : BaseMessage? = null
    var ids: List<Long>? = null

}
