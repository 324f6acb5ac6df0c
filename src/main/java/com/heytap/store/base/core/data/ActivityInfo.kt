/*
 * Holds an activity's optional type, description, url and title values.
 */
package com.heytap.store.base.core.data

import androidx.annotation.Keep

@Keep
data class ActivityInfo(
    var type: Int?,
    var desc: String?,
    var url: String?,
    var title: String?
)
