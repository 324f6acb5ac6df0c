/*
 * Bundle metadata plus three mutable file-name fields.
 */
package com.heytap.store.business.rn.bean

import androidx.annotation.Keep

@Keep
data class BundleBean(
    val name: String?,
    val versionName: String? = null,
    val versionCode: Int? = null,
    val platform: String? = null,
    val url: String? = null,
    val md5: String? = null,
    val pages: List<String>? = null,
) {
    // zip name
    var zipFileName: String? = null

    // unzip name
    var unzipName: String? = null

    // install name
    var installName: String? = null
}
