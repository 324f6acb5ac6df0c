/*
 * IOException carrying a numeric code beside its message; the one-argument constructor leaves code
 * at zero, and toString prints both.
 */
package com.heytap.store.product.common.http

import java.io.IOException

import kotlin.jvm.JvmField

class BaseMessageException : IOException {
    @JvmField
    var code = 0

    constructor(detailMessage: String?) : super(detailMessage)
    constructor(detailMessage: String?, code: Int) : super(detailMessage) {
        this.code = code
    }

    override fun toString(): String {
        return "BaseMessageException{" +
                "code=" + code +
                ", detailMessage='" + message + '\'' +
                '}'
    }
}
