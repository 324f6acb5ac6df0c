package com.heytap.unified.login_framework

/**
 * A fresh instance starts logged out, not pending, active and with no payload.
 */
class LoginStatus {
    private var loggedIn: Boolean = false
    private var pending: Boolean = false
    /**
     * Untyped, so readers must cast to whatever the producer stored.
     */
    private var payload: Any? = null
    private var active: Boolean = true

    fun getPayload(): Any? = payload

    fun isLoggedIn(): Boolean = loggedIn

    fun isPending(): Boolean = pending

    fun isActive(): Boolean = active

    fun setLoggedIn(value: Boolean) {
        loggedIn = value
    }

    fun setPending(value: Boolean) {
        pending = value
    }

    fun setActive(value: Boolean) {
        active = value
    }

    fun setPayload(value: Any?) {
        payload = value
    }
}
