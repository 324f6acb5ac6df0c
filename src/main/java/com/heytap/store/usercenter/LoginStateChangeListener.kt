package com.heytap.store.usercenter

/**
 * Told when the account logs in or out (from the account broadcasts).
 */
interface LoginStateChangeListener {
    fun onLoginSuccess()

    fun onLogout()
}
