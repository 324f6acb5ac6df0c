/*
 * User profile fields, each nullable and defaulting to null.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
data class UserInfo(
    var userName: String? = null,
    var avatarUrl: String? = null,
    var heytapVip: Boolean? = null,
    var gradeCode: String? = null
)
