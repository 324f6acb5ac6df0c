/*
 * An open response base that gives subclasses a code defaulting to 0 and text fields that never
 * read as null.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
open class LiveBaseResponseData {
    var code: Int = 0
    // 反序列化可能写入 null，读取时兜底为空串
    var message: String = ""
        get() = field ?: ""
    var errorType: String = ""
        get() = field ?: ""
}
