/*
 * Response holding a nullable list of image ids and a nested status message with a code.
 */
package com.oppo.community.feature.post.data.bean.responseVo

import androidx.annotation.Keep

@Keep
class ImageIdResponseVo {

    var ids: List<String>? = null

    var message: BaseMessage? = null

    class BaseMessage {
        var code: Int = 0
        var message2: String = ""
    }
}
