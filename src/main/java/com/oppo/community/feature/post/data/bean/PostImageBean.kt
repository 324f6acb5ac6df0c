/*
 * Post-detail item for one image with its path, size, id and image type, reporting type code 2.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean

@Keep
class PostImageBean : IPostDetailBean() {
    override fun getType(): Int {
        return 2
    }
    var path: String=""
    var width: Int=0
    var height: Int=0
    var id: Long=0L
    var imageType: Int = 0
    var liveImageVideoPath = ""

    /**
     * Only imageType 3 counts as a live image; the default 0 does not.
     */
    fun isLiveImage() = imageType == 3
}
