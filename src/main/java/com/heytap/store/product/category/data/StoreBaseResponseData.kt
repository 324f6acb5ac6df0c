package com.heytap.store.product.category.data

import androidx.annotation.Keep

/**
 * Keep preserves field names for reflective mapping; subclasses inherit code, errorMessage and
 * errorType.
 */
@Keep
open class StoreBaseResponseData{
    /**
     * 错误码
     */
    var code = 0

    /**
     * 错误信息
     */
    var errorMessage: String = ""
        // deserialization may leave the field null
        get() = field ?: ""

    /**
     * 错误类型
     */
    var errorType: String = ""
        // deserialization may leave the field null
        get() = field ?: ""


}
