package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * Data of a navigation (lantern) component: header, style, entries and where the module sits.
 */
@Keep
class OStoreDataBean {
    var id: Int = 0
    var title: String = ""
    var moduleCode: String = ""
    var headerInfo: OStoreHeaderInfo? = null
    var styleInfo: OStoreItemStyleInfo? = null
    var details: List<OStoreItemDetail>? = null
    /** Position of the module in its list. */
    var adaptPosition: Int = -1
    /** Tab the module is shown in. */
    var tabPosition: Int = -1
}
