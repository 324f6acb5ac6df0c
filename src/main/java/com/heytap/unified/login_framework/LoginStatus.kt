/*
 * A mutable status passed to callbacks, which starts logged out, not pending and active.
 */
package com.heytap.unified.login_framework

class LoginStatus {
    var isLoggedIn: Boolean = false

    var isPending: Boolean = false

    var payload: Any? = null

    var isActive: Boolean = true
}
