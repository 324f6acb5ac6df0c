package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

/**
 * Unregister check result: a passCheck flag, a nullable redirect URL used on success, and a
 * nullable failure reason.
 */
@Keep
data class UnregisterResp(
        var redirectUrlWhenSuccess: String?,
        var passCheck: Boolean,
        var checkUserUnregisterAppFailReasonVO: UnregisterReasonBean?
)
