/*
 * Holds temporary object-storage credentials and upload target fields; @Keep stops shrinking from
 * renaming them, so name-based JSON mapping still matches.
 */
package com.oppo.community.feature.post.upload.bean

import androidx.annotation.Keep

@Keep
class AliSTSInfo {
    var accessKey: String? = null

    /**
     * Differs from the next field only by letter case; they are distinct properties.
     */
    var accesskeySecret: String? = null
    var accessKeySecret: String? = null

    var cdnUrl: String? = null

    var expiration: String? = null

    var `object`: String? = null

    var securityToken: String? = null

    var bucket: String? = null

    var endpoint: String? = null

    var prefixPath: String? = null
}
