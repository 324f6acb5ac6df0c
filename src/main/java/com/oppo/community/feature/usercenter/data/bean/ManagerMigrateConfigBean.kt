/*
 * Carries user-center settings as nullable fields, with reminders and privacy options in nested
 * objects; @Keep preserves members under code shrinking.
 */
package com.oppo.community.feature.usercenter.data.bean

import androidx.annotation.Keep

@Keep
class ManagerMigrateConfigBean {
    /**
     * Declared val with 0L, so Kotlin code cannot reassign it.
     */
    val uid = 0L
    var msgRemindVO: MessageRemindVO? = null
    var privateSecurityVO: PrivateSecurityVO? = null
    var model: String? = null
    var imageWatermark: Int? = null
    var tail: String? = null
    var chatVisibleRange: Int? = null
    var favoriteVisibleRange: Int? = null
    var praiseVisibleRange: Int? = null
    var videoAutoplayConfig: Int? = null
}
