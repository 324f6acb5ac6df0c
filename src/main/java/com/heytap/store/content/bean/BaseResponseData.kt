/*
 * Generic JSON response wrapper holding code, message and a typed data payload. A code of
 * SUCCEED_CODE (200) marks success.
 */
package com.heytap.store.content.bean

class BaseResponseData<T> : IBean {
    /**
     * code : 200
     * message : 返回成功
     * data : {}
     */
    var code = 0
    var message: String? = null
    var data: T? = null

    companion object {
        /**
         * 成功返回
         */
        const val SUCCEED_CODE = 200
    }
}
