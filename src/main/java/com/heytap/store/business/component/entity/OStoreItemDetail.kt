package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * One entry of a lantern / paging navigation component: icon, title and label.
 */
@Keep
class OStoreItemDetail {
    var pic: String = ""
    var title: String = ""
    /** Second line under the title. */
    var titleDec: String = ""
    var picJson: String = ""
    var labelDetailsInfo: OStoreLabelDetailsInfo? = null
    /** Icon size in dp; null or 0 keeps the layout's own size. */
    var picSize: Int? = null
    /** False for the blank entries that only fill a grid row. */
    var localRealData: Boolean = true
    /** Index of the entry in the server list. */
    var localNetPosition: Int = -1
}
