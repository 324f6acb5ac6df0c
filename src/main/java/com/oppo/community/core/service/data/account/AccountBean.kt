/*
 * Mutable holder for login account fields, each nullable and null until set; toString prints only
 * the name, ssoid and avatar URL, leaving out the token and phone number.
 */
package com.oppo.community.core.service.data.account

import androidx.annotation.Keep

/**
 * 社区使用的登录账号信息，登录成功后由 AccountHelper 从账号 SDK 的 AccountInfo 复制而来，
 * 社区的登录回调只接触这个类型。
 */
@Keep
class AccountBean {
    var accountName: String? = null
    var authToken: String? = null
    var sex: String? = null
    var phoneNumber: String? = null
    var ssoid: String? = null
    var deviceId: String? = null
    var classifyByAge: String? = null
    var avatarUrl: String? = null

    override fun toString(): String =
        "AccountBean(accountName=$accountName, ssoid=$ssoid, avatarUrl=$avatarUrl)"
}
