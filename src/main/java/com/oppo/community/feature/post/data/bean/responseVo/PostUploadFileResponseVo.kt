/*
 * Mutable reply to a file upload, holding a status code, a message and an optional list of
 * per-file image details.
 */
package com.oppo.community.feature.post.data.bean.responseVo

import androidx.annotation.Keep

@Keep
class PostUploadFileResponseVo {
    var code = 0
    var msg: String = ""
    var data: List<ImageInfo>? = null

    @Keep
    class ImageInfo {
        var width = 0
        var name: String = ""
        var height = 0
        var ext: String = ""
        var uri: String = ""
        var code = 0
        var url: String = ""
        var size = 0
        /**
         * Starts as "image" unless it is set otherwise.
         */
        var type: String = "image"
    }
}
