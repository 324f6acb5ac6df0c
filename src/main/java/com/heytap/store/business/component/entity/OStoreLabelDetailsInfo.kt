package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * Label (bubble) shown on a navigation entry.
 */
@Keep
class OStoreLabelDetailsInfo {
    var id: Int = -1
    var name: String? = ""
}
