package com.heytap.store.message.data.http

/**
 * msg is handed to Throwable once, so reassigning msg leaves message unchanged.
 */
class BaseMsgException(var code: Int, var msg: String?): Throwable(msg) {

    override fun toString(): String {
        return "BaseMsgException{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}'
    }
}
