/*
 * Holds the string fields of one item exposure record; each field is mutable and defaults to
 * empty, so callers set only the fields they have.
 */
package com.oppo.community.core.service.report.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class, and JvmOverloads gives Java
 * callers constructors taking a leading subset of the fields.
 */
@Keep
data class ItemExposureBean @JvmOverloads constructor(
        var module: String = "",
        var moduleType: String = "",
        var moduleCode: String = "",
        var experimentID: String ="",
        var adPosition: String = "",
        var adID: String = "",
        var adName: String = "",
        var adDetail: String = "",
        var adStatus: String = "",
        var contentTransparent: String = "",
        var attach: String = "",
        var code: String = "",
        var contentId: String = "",
) {
}
