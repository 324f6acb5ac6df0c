/*
 * Holds a one-shot login-required flag, set from responses whose meta field mentions 403.
 */
package com.heytap.store.base.core.http

import com.heytap.store.apm.util.ReflectUtil

object ResponseLoginCheck {

    private const val CODE = "403"

    var needToLogin: Boolean = false

    /**
     * Read-and-clear: a second call returns false until another response sets the flag again.
     */
    fun isNeedToLogin(): Boolean {
        val result = needToLogin
        needToLogin = false
        return result
    }

    /**
     * 是否需要登录
     */
    fun needToLogin(response: Any?) {
        val meta = ReflectUtil.getFieldValue(response, "meta")
        // Substring match on meta's text, so any meta containing 403 sets the flag.
        if (meta?.toString()?.contains(CODE) == true) {
            needToLogin = true
        }
    }

}
