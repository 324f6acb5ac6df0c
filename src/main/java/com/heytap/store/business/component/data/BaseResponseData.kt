package com.heytap.store.business.component.data

import androidx.annotation.Keep

/**
 * Envelope of the component endpoints: a code (200 is success), the server message and the data.
 */
@Keep
class BaseResponseData<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null
}
