/*
 * Four mutable message-reminder flags, all false until set, nested in ManagerMigrateConfigBean.
 */
package com.oppo.community.feature.usercenter.data.bean

import androidx.annotation.Keep

@Keep
class MessageRemindVO {
    var msgLetter = false
    var msgAt = false
    var msgPost = false
    var msgPraise = false
}
