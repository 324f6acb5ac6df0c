/*
 * Carries only a user's name, avatar and identities, each null by default.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class UserSimpleInfo(
    var userName: String? = null,
    var avatarDefault: String? = null,
    var identities: List<IdentityInfoVO>? = null,
)
