package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * Style settings of a navigation component: background, grid size, lantern style and the
 * page indicator colours.
 */
@Keep
class OStoreItemStyleInfo {
    var backgroundColor: String? = ""
    var backgroundPic: String? = ""
    var fieldNumPerLine: Int = 0
    var fieldShowLine: Int = 0
    var fieldMaxNum: Int = 0
    /** One of the [com.heytap.store.business.component.view.OStorePagingNavigation] type codes. */
    var lanternStyle: Int = 0
    /** Icon size in dp, null when not set. */
    var picSize: Int? = null
    var indicatorColor: String = ""
    var indicatorPageColor: String = ""
}
