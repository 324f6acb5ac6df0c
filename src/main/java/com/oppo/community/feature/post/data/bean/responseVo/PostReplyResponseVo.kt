/*
 * Reply result that carries the IMessage status and the created comment record.
 */
package com.oppo.community.feature.post.data.bean.responseVo

import androidx.annotation.Keep
import com.oppo.community.core.service.data.IMessage
import com.oppo.community.core.service.data.Message

@Keep
data class PostReplyResponseVo (
    override val message: Message?,
    val comment: Comments
) : IMessage {

    /**
     * Every field defaults to zero or an empty string rather than null.
     */
    @Keep
    class Comments {
        var fuid: Long = 0
        var fusername: String = ""
        var tuid: Long = 0
        var tusername: String = ""
        var id: Long = 0
        var tid: Long = 0
        var pid: Long = 0
        var content: String = ""
        var source: String = ""
        var dateline: String = ""
    }
}
