package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * Data of a picture cube component: rows of pictures under an optional header and background.
 */
@Keep
data class PicCubeEntity(
    val isNeedTopMargin: Boolean = false,
    val backgroundPic: String? = "",
    val headerInfo: OStoreHeaderInfo? = null,
    val details: List<PicCubeDetail>? = null
) {
    /** Position of the module in its list. */
    var adaptPosition: Int = -1
    /** Tab the module is shown in. */
    var tabPosition: Int = -1
}
