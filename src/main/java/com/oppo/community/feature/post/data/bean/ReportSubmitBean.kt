/*
 * Report payload of seven string fields, each defaulting to empty so callers name only those
 * needed.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
data class ReportSubmitBean(
    val tid: String = "",
    val pid: String = "",
    val rid: String = "",
    val uid: String = "",
    val type: String = "",
    val message: String = "",
    val reasonId: String = ""
)
