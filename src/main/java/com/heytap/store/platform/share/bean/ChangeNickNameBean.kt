/*
 * Reply to the nickname update, with a Boolean data result.
 */
package com.heytap.store.platform.share.bean

import androidx.annotation.Keep

@Keep
data class ChangeNickNameBean(
    var code: Int? = -1,
    var data: Boolean? = null,
    var message: String? = null
)
