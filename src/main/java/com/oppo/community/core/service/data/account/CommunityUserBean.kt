/*
 * Mutable holder for a community user's profile, counters and account identifiers. Every property
 * has a default, so the no-argument constructor gives a usable object, and only the nested message
 * can be null. @Keep keeps class and member names through code shrinking, which matters when
 * fields are matched by name.
 */
package com.oppo.community.core.service.data.account

import androidx.annotation.Keep

@Keep
class CommunityUserBean {
    var album: Int = 0
    var amount: Int = 0
    var integral: Int = 0
    var collection: Int = 0
    var convert_credits: Int = 0
    var threads: Int = 0
    var renew: Int = 0
    /**
     * gender, account, tail, nickname and avatar default to a single space, not an empty string,
     * so an isEmpty check on an unset instance returns false for these five.
     */
    var gender: String = " "
    var obi: Int = 0
    var uid: Long = 0
    var account: String = " "
    var birthday: String = ""
    var visitor: Int = 0
    var age: Int = 0
    var flag: Int = 0
    var createTime: Int = 0
    var updateTime: Int = 0
    var tail: String = " "
    var arePraise: Int = 0
    var nickname: String = " "

    var gradeChangeTime: Int = 0
    var follower: Int = 0
    var followed: Int = 0
    var medalLevel: Int = 0
    var private_msg: Int = 0
    var private_at: Int = 0
    var avatar: String = " "
    var avatar_origin: String = ""

    var group_name: String = ""
    var group_icon: String = ""
    var message: BaseMessage? = null
    var has_nickname: Int = 0
    var city: String = ""
    var sign: String = ""
    var username: String = ""

    var relation: Int = 0
    var gradeCode: String = ""
    var icons: String = ""
    var gradeMemberBenefitSummary: String = ""
    var modal: String = ""
    var is_vip: Int = 0

    var thread_tail: String = ""

    /**
     * The explicit getter returns the backing field unchanged.
     */
    var memberStatus: String = ""
        get() {
            return field
        }

    var totalGain: Int = 0
    var totalConsume: Int = 0

    var heytapName: String = ""

    var province: String = ""
    var signature: String = ""
    var wallpaper: String = ""
    var ssoid: Long = 0

    /**
     * Nested status payload, also kept through shrinking; its ukey and msg default to a single
     * space.
     */
    @Keep
    class BaseMessage {
        var ukey: String = " "
        var msg: String = " "
        var code: Int = 0
    }
}
