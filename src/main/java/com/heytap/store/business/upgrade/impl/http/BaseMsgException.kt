/*
 * Throwable that carries a numeric result code with its message; toString prints both.
 */
package com.heytap.store.business.upgrade.impl.http

class BaseMsgException(
    var code: Int,
    var msg: String?
): Throwable(msg) {
    override fun toString(): String {
        return "BaseMsgException{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}'
    }
}
