/*
 * Groups the image and video AliSTSInfo credentials from one reply.
 */
package com.oppo.community.feature.post.upload.bean

import androidx.annotation.Keep

@Keep
class LiveAliSTSInfo {
    var imageOssStsAuthResDTO: AliSTSInfo? = null
    var videoOssStsAuthDTO: AliSTSInfo? = null
}
