/*
 * Reply to the nickname fetch, where data carries the nickname.
 */
package com.heytap.store.platform.share.bean

import androidx.annotation.Keep

@Keep
data class GetNickNameBean(

    var code: Int? = -1,
    var data: String? = null,
    var message: String? = null
)
