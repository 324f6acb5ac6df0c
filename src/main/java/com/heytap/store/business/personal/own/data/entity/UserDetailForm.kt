/*
 * Holds a user's profile, growth, grade, coupon, recycle, credit, vip and identity data in one
 * mutable record. Every property is nullable, numeric counts default to zero, and everything else
 * defaults to null.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class UserDetailForm(
    var accountName: String? = null,
    var userName: String? = null,
    var avatarDefault: String? = null,
    var country: String? = null,
    var birthday: String? = null,
    var sex: String? = null,
    var realName: String? = null,
    var oid: String? = null,
    var userIdStr: String? = null,
    var currentGrowth: Long? = 0,
    var nextGrowth: Long? = 0,
    var gradeCode: String? = null,
    var couponNum: Long? = 0,
    var couponLink: String?= null,
    var recycleNum: Long? = 0,
    var userCredit: Int? = 0,
    var blackVipInfo: BlackVipInfo? = null,
    var identities: List<IdentityInfoVO>? = null,
    var userExtraInfo: UserExtraInfoVO? = null,
)
