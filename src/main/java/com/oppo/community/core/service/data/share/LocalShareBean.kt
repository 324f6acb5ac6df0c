/*
 * Mutable share payload; Serializable, so it and its nested ThreadData can travel as one value.
 */
package com.oppo.community.core.service.data.share

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LocalShareBean : Serializable {
    var source: String = ""
    var title: String? = null
    var description: String? = null
    var url: String? = null
    var platform: String? = null
    var contentTransparent: String = ""

    var tid: Long = 0// 帖子id
    var uid: Long = 0
    var appletUrl: String? = null
    /**
     * Nullable, so null stays distinct from an explicit false.
     */
    var isApplet: Boolean? = null//是否小程序分享
    var thread: ThreadData? = null
    var imageUrl: String? = null
}
