/*
 * Base for config responses: a numeric code and a message that reads null as empty.
 */
package com.heytap.store.business.config.bean

import androidx.annotation.Keep

@Keep
open class ConfigBaseResponseData {
    var code: Int = 0
    // 反序列化可能写入 null
    var message: String = ""
        get() = field ?: ""
}
