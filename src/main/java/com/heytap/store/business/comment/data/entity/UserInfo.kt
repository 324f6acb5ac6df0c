/*
 * A user's name, avatar link, vip flag and grade code, all nullable and defaulting to null, in a
 * Parcelable data class.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Keep
@Parcelize
data class UserInfo(
    var userName: String? = null,
    var avatarUrl: String? = null,
    var heytapVip: Boolean? = null,
    var gradeCode: String? = null,

): Parcelable
