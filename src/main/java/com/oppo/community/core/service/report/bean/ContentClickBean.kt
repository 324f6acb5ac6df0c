/*
 * Holds one content-click report as mutable string fields that default to empty. @JvmOverloads
 * lets Java callers pass only the leading arguments.
 */
package com.oppo.community.core.service.report.bean

import androidx.annotation.Keep

@Keep
data class ContentClickBean @JvmOverloads constructor(
    var content_category: String = "",
    var module: String = "",
    var moduleCode: String = "",
    var moduleName: String = "",
    var content_ID: String = "",
    var content_detail: String = "",
    var content_type: String = "",
    var content_status: String = "",
    var content_transparent: String = ""
)
