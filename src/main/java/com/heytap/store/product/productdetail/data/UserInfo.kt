/*
 * Holds a user's name, avatar URL, VIP flag and grade code, all of them optional.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class UserInfo constructor(
    var userName: String? = null,
    var avatarUrl: String? = null,
    var heytapVip: Boolean? = null,
    var gradeCode: String? = null
)
