/*
 * Holds a post's video source, cover images, size, duration and subject in mutable fields, exposed
 * as an IPostDetailBean.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean

@Keep
class PostVideoBean : IPostDetailBean() {
    var width = 0
    var height = 0
    var id: Long = 0
    var duration = 0
    var blurCover: String = ""
    var cover: String = ""
    var source: String = ""
    var subject: String = ""
    /**
     * Every instance reports type 3 to IPostDetailBean callers.
     */
    override fun getType(): Int {
        return 3
    }

}
