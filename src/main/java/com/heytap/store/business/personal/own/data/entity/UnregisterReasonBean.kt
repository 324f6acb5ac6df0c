package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

/**
 * A nullable code and description pair that describes one unregister reason.
 */
@Keep
data class UnregisterReasonBean(
        var code: String?,
        var desc: String?
)
