package com.heytap.store.base.core.data

import androidx.annotation.Keep

/**
 * One configured entry (hot word, icon) as the server sends it.
 */
@Keep
data class IconDetailsForms(
    var id: Long? = null,
    var title: String? = null,
    var name: String? = null,
    var link: String? = null,
    var pic: String? = null,
    var color: String? = null,
    var type: Int? = null,
    var transparent: String? = null
)
