package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

/**
 * JSON answer of /configs/web/advert/{code} read as a plain config: status code and message, the
 * payload kept as parsed.
 */
@Keep
class ConfigData {
    var code: Int = 0
    var message: String? = null
    var data: Any? = null
}
